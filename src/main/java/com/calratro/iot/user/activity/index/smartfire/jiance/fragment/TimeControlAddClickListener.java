/*
 * Opens AddTimingControlActivity from TimeControlFragment's add button with key_title "0" and no
 * task. The item click listener launches the same screen with "1" and the selected task, so these
 * two values are what tell the launches apart.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.view.View;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AddTimingControlActivity;

/**
 * 时段设置 - 添加事件监听器
 */
class TimeControlAddClickListener implements View.OnClickListener {

    final TimeControlFragment fragment;

    TimeControlAddClickListener(TimeControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "0");
        AddTimingControlActivity.launch(fragment.getContext(), AddTimingControlActivity.class, bundle, 0);
    }

}
