/*
 * Clickable span in the login text that opens WebviewActivity on the bundled user_agreement.html
 * asset. The URL goes under key_url and a fixed title under key_title.
 */
package com.calratro.iot.user.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用户协议-超链接
 *
 */
class UserAgreementSpan extends ClickableSpan {

    final LoginActivity activity;

    UserAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.context, WebviewActivity.class);
        intent.putExtra("key_url", "file:///android_asset/agreement/user_agreement.html");
        intent.putExtra("key_title", "\u7528\u6237\u534f\u8bae");
        activity.startActivity(intent);
    }
}
