/*
 * Click handler that reruns loading through the activity's onRefresh2 on any click, the same call
 * ReloadClickListener makes.
 */
package com.calratro.iot.user.activity.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseCompatActivity activity;

    RetryClickListener(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh2();
    }
}
