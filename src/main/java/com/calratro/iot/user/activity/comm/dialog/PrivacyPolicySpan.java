/*
 * A clickable text span. When tapped, it starts WebviewActivity with the bundled privacy-policy
 * page under "key_url" and its title under "key_title".
 */
package com.calratro.iot.user.activity.comm.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calratro.iot.user.activity.WebviewActivity;

/**
 * 隐私政策
 */
class PrivacyPolicySpan extends ClickableSpan {

    final AgreementDialog dialog;
    final Context context;

    PrivacyPolicySpan(AgreementDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // The activity is started from the context given at construction, not from the tapped
        // widget.
        Intent intent = new Intent(context, WebviewActivity.class);
        // The android_asset path refers to a file packaged in the app's assets folder.
        intent.putExtra("key_url","file:///android_asset/agreement/privacy_policies.html");
        intent.putExtra("key_title","隐私政策");
        context.startActivity(intent);
    }
}
