/*
 * Clickable span in the login text that opens WebviewActivity on the bundled privacy_policies.html
 * asset. The page URL goes under key_url and a fixed title under key_title.
 */
package com.calratro.iot.user.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 隐私政策-超链接事件
 *
 */
class PrivacyPolicySpan extends ClickableSpan {

    final LoginActivity activity;

    PrivacyPolicySpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.context, WebviewActivity.class);
        intent.putExtra("key_url", "file:///android_asset/agreement/privacy_policies.html");
        intent.putExtra("key_title", "\u9690\u79c1\u653f\u7b56");
        activity.startActivity(intent);
    }
}
