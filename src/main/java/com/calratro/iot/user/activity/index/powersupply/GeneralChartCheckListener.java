/*
 * Maps a tapped chart entry to a hidden-hazard tab. Entry 0, 1 or 2 checks the first, second or
 * third button in hiddenRadioGroup, and the hidden event panel is then shown.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.calratro.iot.user.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

class GeneralChartCheckListener implements OnChartValueSelectedListener {

    final ElecGeneralInfoActivity activity;
    GeneralChartCheckListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Indexes outside 0 to 2 check no button, but the panel below is still shown.
        int x = (int) highlight.a();
        if (x == 0) {
            // Checking a button through RadioGroup.check fires that group's change listener, if
            // one is set, which updates the panel contents.
            activity.hiddenRadioGroup.check(R.id.rb_include_elec_general_1);
        }
        if (x == 1) {
            activity.hiddenRadioGroup.check(R.id.rb_include_elec_general_2);
        }
        if (x == 2) {
            activity.hiddenRadioGroup.check(R.id.rb_include_elec_general_3);
        }
        activity.hiddenEventView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected() {
    }
}
