/*
 * Handles a part chosen in the running-environment selector. It stores the part's id on the
 * activity, then reloads that part's devices and today's records.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.ImportantPartsVO;

class RunningEnvironmentItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final RunningEnvironmentActivity activity;

    RunningEnvironmentItemSelectedListener(RunningEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ImportantPartsVO importantPartsVO = (ImportantPartsVO) parent.getItemAtPosition(position);
        if (importantPartsVO != null) {
            // partId is stored first because RunningEnvironmentTimeListener reuses it to reload
            // records when a date is picked later.
            activity.partId = importantPartsVO.getId();
            activity.loadDevices(importantPartsVO.getId());
            activity.loadRecords(importantPartsVO.getId(), DateUtils.getToday());
        }
    }

    /**
     * Clearing the selection keeps the previous partId and the data already loaded.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
