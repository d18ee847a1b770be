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
        String type = "0";
        if (checkedId == R.id.rb_include_elec_general_1) {
            type = "0";
            activity.barPanel.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.VISIBLE);
            activity.barPanel.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.GONE);
            activity.barPanel.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_include_elec_general_2) {
            if (activity.currentMode == activity.modeOne) {
                type = "3";
            } else {
                type = "2";
            }
            activity.barPanel.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.VISIBLE);
            activity.barPanel.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.GONE);
            activity.barPanel.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.GONE);
        } else {
            if (activity.currentMode == activity.modeOne) {
                type = "2";
            } else {
                type = "1";
            }
            activity.barPanel.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.VISIBLE);
            activity.barPanel.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.GONE);
            activity.barPanel.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.GONE);
        }
        // Each mode reloads its own list if that list has data and loads fresh otherwise. Any mode
        // other than modeOne or modeTwo uses the default list.
        if (activity.currentMode == activity.modeOne) {
            if (activity.modeOneList != null && activity.modeOneList.size() > 0) {
                activity.reloadModeOneType(type);
            } else {
                activity.loadModeOneType(type);
            }
        } else if (activity.currentMode == activity.modeTwo) {
            if (activity.modeTwoList != null && activity.modeTwoList.size() > 0) {
                activity.reloadModeTwoType(type);
            } else {
                activity.loadModeTwoType(type);
            }
        } else {
            if (activity.defaultList != null && activity.defaultList.size() > 0) {
                activity.reloadDefaultType(type);
            } else {
                activity.setBarType(type);
            }
        }
    }
}
