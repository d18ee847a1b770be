package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.view.View;

/**
 * Confirming passes through deleteSelectedReport on the activity rather than deleting directly.
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final HistoryItemClickListener holder;

    ConfirmDeleteListener(HistoryItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.deleteSelectedReport();
    }
}
