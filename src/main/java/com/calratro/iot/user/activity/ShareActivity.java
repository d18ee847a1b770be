/*
 * Builds the share screen: a toolbar with back navigation, a QR code image and a share button.
 * showQrCode picks the image from two saved preference values. The share button creates one
 * ShareDialog on its first tap, and that same instance gets each later toggle. onDestroy dismisses
 * the dialog so it does not outlive the activity.
 */
package com.calratro.iot.user.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.widget.share.ShareDialog;

import java.io.File;

/**
 * 分享：显示应用下载二维码，并可分享下载地址
 */
public class ShareActivity extends BaseCompatActivity implements View.OnClickListener {

    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which follows.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        setupToolbar(true);
        setTitle(R.string.mine_share);
        findViewById(R.id.btnShare).setOnClickListener(this);
        showQrCode((ImageView) findViewById(R.id.ivQrCode));
    }

    /**
     * The version check keeps the download QR code: the saved file first, else its address.
     */
    private void showQrCode(ImageView qrView) {
        String fileName = getPrefs().getString("key_cache_qrcode_name", "");
        String qrUrl = getPrefs().getString("key_cache_app_qr_url", "");
        // A blank file name skips the file check and goes straight to the address.
        File qrFile = StringUtils.isBlank(fileName) ? null : new File(AppUtils.getQrCodeDir(this), fileName);
        if (qrFile != null && qrFile.exists()) {
            Glide.with(this).load(qrFile).into(qrView);
        } else if (StringUtils.isNotBlank(qrUrl)) {
            Glide.with(this).load(qrUrl).into(qrView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnShare) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            // The dialog is created only on the first tap, and the same instance is toggled on
            // every later tap.
            shareDialog.toggle(v);
        }
    }

    @Override
    protected void onDestroy() {
        if (shareDialog != null) {
            // Dismissed before the activity goes, so the dialog is not left showing over a
            // destroyed activity.
            shareDialog.dismiss();
        }
        super.onDestroy();
    }
}
