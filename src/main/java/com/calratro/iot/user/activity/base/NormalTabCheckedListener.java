/*
 * Radio-group listener that forwards the checked button's view id to
 * NormalTabActivity.onTabChanged2, which does nothing unless a subclass overrides it.
 */
package com.calratro.iot.user.activity.base;

import android.widget.RadioGroup;

class NormalTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NormalTabActivity activity;

    NormalTabCheckedListener(NormalTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.onTabChanged2(checkedId);
    }
}
