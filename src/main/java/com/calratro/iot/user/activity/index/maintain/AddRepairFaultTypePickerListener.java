/*
 * Applies a choice from the fault-type option picker to the repair-order screen: the first-column
 * index picks an entry from the activity's fault type list, which becomes the selected fault and
 * fills in the fault name view.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.view.View;

import com.calratro.iot.user.pickerview.OptionPicker;
import com.calratro.iot.user.vo.FaultTypeCodeVo;

/**
 * OnOptionsSelectListener
 */
class AddRepairFaultTypePickerListener implements OptionPicker.OnOptionsSelectListener {
    final AddRepirOrderActivity activity;

    AddRepairFaultTypePickerListener(AddRepirOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3,View v) {
        activity.selectedFault = (FaultTypeCodeVo) activity.faultTypes.get(options1);
        activity.faultNameView.setText(activity.selectedFault.getName());
    }
}
