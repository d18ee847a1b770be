/*
 * Opens the infrared reading screen for one field: it clears valueEdit, stores the EditText
 * matched by the button tag as secondaryEdit, then starts InfraredPatrolActivity with 4.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.view.View;
import android.widget.EditText;

class InfraredClickListener implements View.OnClickListener {

    final BlePatrolInputActivity activity;

    InfraredClickListener(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BlePatrolInputActivity.valueEdit = null;
        String tag = v.getTag().toString();
        // Tag "t_ibtninfrared_2" maps to the field tagged "t_edt_2".
        BlePatrolInputActivity.secondaryEdit = (EditText) activity.pointLayout.findViewWithTag(tag.replace("t_ibtninfrared_", "t_edt_"));
        InfraredPatrolActivity.start(activity, 4);
    }

};
