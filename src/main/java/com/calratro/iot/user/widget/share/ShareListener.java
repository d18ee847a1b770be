/*
 * Handles share-library callbacks for ShareDialog's WEIXIN and QQ shares. Only errors act: they
 * toast the platform name and the error message through the dialog's activity. Start, result and
 * cancel do nothing.
 */
package com.calratro.iot.user.widget.share;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    final ShareDialog dialog;

    ShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(dialog.activity, share_media + " 分享失败啦" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
