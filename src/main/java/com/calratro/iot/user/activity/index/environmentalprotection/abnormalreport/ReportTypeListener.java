/*
 * Keeps reportType and the visibility of immediateReportLayout in step with the checked
 * report-type radio button.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.view.View;
import android.widget.RadioGroup;

import com.calratro.iot.user.R;

class ReportTypeListener implements RadioGroup.OnCheckedChangeListener {
    final AbnormalReportActivity activity;

    ReportTypeListener(AbnormalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rbAdvance) {
            activity.reportType = 1;//提前报备
            activity.immediateReportLayout.setVisibility(View.GONE);
         } else {
            activity.reportType = 2;//即时报备
            activity.immediateReportLayout.setVisibility(View.VISIBLE);
        }
    }
}
