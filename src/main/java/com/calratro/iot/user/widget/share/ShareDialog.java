/*
 * Builds a full-screen, dimmed popup at the bottom of the screen that offers share targets, and
 * sends each tap to a share channel. The constructor sets the default text and URL and loads an
 * optional thumbnail from a cached preference before inflating the view. toggle shows or hides the
 * popup. onClick dismisses it first, then either hands a web card to the share library for WEIXIN
 * or QQ, or starts a system intent for SMS or email. PopupTouchListener and ShareListener read
 * popupWindow and activity directly from this object.
 */
package com.calratro.iot.user.widget.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.toast.ToastHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog implements OnClickListener {
    //文字
    private TextView weixinView, qqView, smsView, emailView;
    //取消
    private TextView cancelView;
    /**
     * Package-visible so PopupTouchListener can dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Also read by ShareListener to show its error toast.
     */
    Activity activity;
    private String shareText;
    private String shareUrl;
    private PreferUtil prefs;
    /**
     * Stays null when no QR URL is cached, and then shares carry no thumbnail.
     */
    private UMImage thumb = null;
    private UMShareListener shareListener = new ShareListener(this);

    public ShareDialog(Activity activity) {
        this.activity = activity;
        prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
        // The default description ends with a fixed download URL, which is also the link that is
        // shared.
        setShareText("安易云让设备管理变得更简单！ "+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.calratro.iot.user");
        if(StringUtils.isNotBlank("http://a.app.qq.com/o/simple.jsp?pkgname=com.calratro.iot.user")) {
            setShareUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.calratro.iot.user");
        }
        // A blank or missing cached value leaves thumb null.
        String qrUrl = prefs.getString("key_cache_app_qr_url");
        if(StringUtils.isNotBlank(qrUrl)) {
            thumb = new UMImage(this.activity, qrUrl);
        }
        initView();
    }

    /**
     * Null or blank text falls back to the app name, so every share has a description.
     */
    public void setShareText(String text) {
        this.shareText = StringUtils.isBlank(text)?activity.getString(R.string.app_name):text;
    }

    /**
     * A null argument is ignored and the previous URL is kept.
     */
    public void setShareUrl(String shareUrl) {
        if (shareUrl != null) {
            this.shareUrl = shareUrl;
        }
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        weixinView = (TextView)view.findViewById(R.id.tvShareToWeixin);
        weixinView.setOnClickListener(this);
        qqView = (TextView)view.findViewById(R.id.tvShareToQQ);
        qqView.setOnClickListener(this);
        smsView = (TextView)view.findViewById(R.id.tvShareToSms);
        smsView.setOnClickListener(this);
        emailView = (TextView)view.findViewById(R.id.tvShareToEmail);
        emailView.setOnClickListener(this);
        cancelView = (TextView)view.findViewById(R.id.tvShareCancel);
        cancelView.setOnClickListener(this);

        // The popup is full screen and focusable, and the dimmed layer is part of the popup
        // itself. With no outside area, PopupTouchListener decides dismissal from where the touch
        // lands.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.setOnTouchListener(new PopupTouchListener(this,view));
        // 0xb0 is an alpha of 176 out of 255, about 69 percent opaque black behind the menu.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.ShareDialogStyleBottom);
    }

    /**
     * views only supplies the window to attach to; the popup always sits at the bottom.
     */
    public void toggle(View views) {
        if (popupWindow.isShowing()) {
            dismiss();
        } else {
            popupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
        }
    }



    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every button closes the popup, including cancel,
        // which has no case below.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tvShareToWeixin:
                try {
                    // The WEIXIN and QQ cases build the same card: the app name as title,
                    // shareText as description and the cached thumbnail when present. Only the
                    // platform differs.
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(activity.getString(R.string.app_name));//标题
                    web.setDescription(shareText);//描述
                    if(thumb !=null) {
                        web.setThumb(thumb);
                    }
                    new ShareAction(activity)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)//回调监听器
                            .share();
                } catch (Exception e) {
                    // Any exception while building or starting the share is printed and shown as a
                    // short toast.
                    e.printStackTrace();
                    Toast.makeText(activity,"分享失败啦",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvShareToQQ:
                try {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(activity.getString(R.string.app_name));//标题
                    web.setDescription(shareText);//描述
                    if(thumb !=null) {
                        web.setThumb(thumb);
                    }
                    new ShareAction(activity)
                            .withMedia(web)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)//回调监听器
                            .share();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity,"分享失败啦",Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.tvShareToSms:
                // SMS and email skip the share library and use system intents with the plain text.
                sendBySms(shareText);
                break;
            case R.id.tvShareToEmail:
                sendByEmail(shareText);
                break;
        }
    }

    /**
     * Wraps an ACTION_SEND intent with an empty subject in a chooser; request code 1001 differs
     * from the 1002 used for SMS.
     */
    private void sendByEmail(String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            activity.startActivityForResult(
                    Intent.createChooser(sendIntent, "请选择邮件发送内容"), 1001);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(activity,"邮件发送出现异常，可能您的设备不支持邮件！");
        }
    }

    private void sendBySms(String text) {
        // An smsto: URI with no number leaves the recipient open; the body travels in the sms_body
        // extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", text);
        sendIntent.setType("vnd.android-dir/mms-sms");
        try {
            // Any exception from starting the activity is printed and reported with a toast.
            activity.startActivityForResult(sendIntent, 1002);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(activity,"短信发送出现异常，可能您的设备不支持短信！");
        }
    }

}
