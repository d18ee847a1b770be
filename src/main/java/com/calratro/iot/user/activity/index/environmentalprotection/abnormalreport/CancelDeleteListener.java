/*
 * Cancel button of the delete dialog opened by HistoryItemClickListener: it only calls
 * dismissDialog on the holder's activity.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final HistoryItemClickListener holder;

    CancelDeleteListener(HistoryItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.dismissDialog();
    }
}
