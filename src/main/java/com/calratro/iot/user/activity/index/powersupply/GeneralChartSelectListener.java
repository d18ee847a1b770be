/*
 * Turns a chart tap into a tab selection on the event info panel. The entry index 0, 1 or 2
 * toggles the first, second or third radio button there, and eventInfoView is then made visible.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;
import android.widget.RadioButton;

import com.calratro.iot.user.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class GeneralChartSelectListener implements OnChartValueSelectedListener {

    final ElecGeneralInfoActivity activity;
    GeneralChartSelectListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        int x = (int) highlight.a();
        if (x == 0) {
            RadioButton button = activity.eventInfoView.findViewById(R.id.rb_include_elec_general_1);
            // RadioButton.toggle only checks an unchecked button and never unchecks it, so tapping
            // the entry of the tab already selected leaves the selection unchanged.
            button.toggle();
        }
        if (x == 1) {
            RadioButton button = activity.eventInfoView.findViewById(R.id.rb_include_elec_general_2);
            button.toggle();
        }
        if (x == 2) {
            RadioButton button = activity.eventInfoView.findViewById(R.id.rb_include_elec_general_3);
            button.toggle();
        }
        // The panel is shown for every tap, including indexes that match no button.
        activity.eventInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected() {
    }
}
