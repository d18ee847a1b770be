/*
 * Opens the activity's date picker preset to the text of its date field, so picking starts from
 * the day already shown.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.view.View;

// 点击日期，选择查询日期
class AssistLineClickListener implements View.OnClickListener {

    final AssistLineActivity activity;

    AssistLineClickListener(AssistLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.show(activity.dateText.getText().toString());
    }

}
