/*
 * Opens AddTimingTaskActivity from TimeFenFragment's add button with key_title "0" and no task.
 * Item clicks launch the same screen with "1" and the chosen task.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.view.View;

import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AddTimingTaskActivity;

/**
 * 时段设置 - 添加事件监听器
 */
class TimeFenAddClickListener implements View.OnClickListener {

    final TimeFenFragment fragment;

    TimeFenAddClickListener(TimeFenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "0");
        AddTimingTaskActivity.launch(fragment.getContext(), AddTimingTaskActivity.class, bundle, 0);
    }

}
