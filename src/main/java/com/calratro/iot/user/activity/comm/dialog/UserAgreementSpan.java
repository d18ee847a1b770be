/*
 * A clickable text span. When tapped, it starts WebviewActivity with the bundled user-agreement
 * page under "key_url" and its title under "key_title".
 */
package com.calratro.iot.user.activity.comm.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calratro.iot.user.activity.WebviewActivity;

/**
 * 用户协议
 */
class UserAgreementSpan extends ClickableSpan {

    final AgreementDialog dialog;
    final Context context;

    UserAgreementSpan(AgreementDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // The activity is started from the stored context, and the tapped widget is not used.
        Intent intent = new Intent(context, WebviewActivity.class);
        // The android_asset path refers to a file in the app's packaged assets.
        intent.putExtra("key_url","file:///android_asset/agreement/user_agreement.html");
        intent.putExtra("key_title","用户协议");
        context.startActivity(intent);
    }
}
