/*
 * Click handler that triggers the held activity's onRefresh2 on any click, ignoring which view was
 * clicked.
 */
package com.calratro.iot.user.activity.base;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseCompatActivity activity;
    ReloadClickListener(BaseCompatActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onRefresh2();
    }
}
