/*
 * Reacts to a tab change in the event info panel. It maps the checked button to a type code, shows
 * only the matching indicator icon, and then either filters the events already loaded or queries
 * new ones. Which list is used depends on the activity's eventType: alarm uses fire events,
 * warning uses warn events, and anything else uses fault events.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;
import android.widget.RadioGroup;

import com.calratro.iot.user.R;

class GeneralBarRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ElecGeneralInfoActivity activity;
    GeneralBarRadioCheckListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The type code depends on both the button and eventType. The first button always gives
        // "0". The second gives "3" for alarms and "2" otherwise. Any other id, including -1 when
        // the group is cleared, gives "2" for alarms and "1" otherwise.
        String type = "0";
        if (checkedId == R.id.rb_include_elec_general_1) {
            type = "0";
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.VISIBLE);
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.GONE);
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_include_elec_general_2) {
            if (activity.eventType == activity.typeAlarm) {
                type = "3";
            } else {
                type = "2";
            }
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.VISIBLE);
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.GONE);
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.GONE);
        } else {
            if (activity.eventType == activity.typeAlarm) {
                type = "2";
            } else {
                type = "1";
            }
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.VISIBLE);
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.GONE);
            activity.eventInfoView.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.GONE);
        }
        // A non-empty cached list is shown filtered by type with no request. A null or empty list
        // triggers a query for that type.
        if (activity.eventType == activity.typeAlarm) {
            if (activity.fireEvents != null && activity.fireEvents.size() > 0) {
                activity.showFireEvents(type);
            } else {
                activity.queryFireEvents(type);
            }
        } else if (activity.eventType == activity.typeWarning) {
            if (activity.warnEvents != null && activity.warnEvents.size() > 0) {
                activity.showWarnEvents(type);
            } else {
                activity.queryWarnEvents(type);
            }
        } else {
            if (activity.faultEvents != null && activity.faultEvents.size() > 0) {
                activity.showFaultEvents(type);
            } else {
                activity.queryFaultEvents(type);
            }
        }
    }
}
