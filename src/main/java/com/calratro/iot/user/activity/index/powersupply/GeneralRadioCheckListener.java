/*
 * Handles tab changes in the hidden-hazard panel. It turns the checked button into a type code
 * with a fixed mapping, unlike the event panel, where the code depends on the event type. It marks
 * the chosen tab's icon and then shows or queries hidden hazards for that type.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;
import android.widget.RadioGroup;

import com.calratro.iot.user.R;

class GeneralRadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ElecGeneralInfoActivity activity;
    GeneralRadioCheckListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mapping: first button gives "0", second gives "2", and any other id, including -1 from a
        // cleared group, gives "1".
        String type = "0";
        if (checkedId == R.id.rb_include_elec_general_1) {
            type = "0";
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.VISIBLE);
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.GONE);
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_include_elec_general_2) {
            type = "2";
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.VISIBLE);
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.GONE);
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.GONE);
        } else {
            type = "1";
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_3).setVisibility(View.VISIBLE);
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_2).setVisibility(View.GONE);
            activity.hiddenEventView.findViewById(R.id.iv_include_elec_general_1).setVisibility(View.GONE);
        }
        // Hazards are filtered locally when the cached list has entries; a null or empty cache
        // falls through to a query for the chosen type.
        if (activity.hiddenEvents != null && activity.hiddenEvents.size() > 0) {
            activity.showHiddenHazards(type);
        } else {
            activity.queryHiddenHazards(type);
        }
    }
}
