/*
 * Confirms the misreport dialog. It copies the selected days into the activity's endTime, then
 * submits a misreport with blockFlag 1 when a day option is chosen, or pushes the notification
 * with code 1 and blockFlag 0 otherwise. The dialog is closed in both cases.
 */
package com.calratro.iot.user.activity.message;

import android.view.View;

import com.calratro.iot.user.vo.NotifiesVO;

//"误报"回调
class MessageItemClickListener implements View.OnClickListener{
    final CommonMessageActivity activity;
    final NotifiesVO vo;
    MessageItemClickListener(CommonMessageActivity activity, NotifiesVO vo){
        this.activity = activity;
        this.vo = vo;
    }
    @Override
    public void onClick(View v) {
        // endTime is copied before the branch, so it is overwritten even when no day is selected.
        activity.endTime = activity.misreportDialog.getSelectedDays();
        if (activity.misreportDialog.isDaySelected()) {
            activity.blockFlag = 1;
            activity.submitMisReport(vo);
        } else {
            activity.blockFlag = 0;
            activity.pushMessage(1, vo);
        }

        activity.dismissMisreportDialog();
    }
}
