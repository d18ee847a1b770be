/*
 * Asks to confirm deleting a tapped history entry: the item is stored in the activity's
 * selectedReport before the dialog opens, so it is in place when either button handler runs.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.ReportHistoryVO;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final AbnormalReportHistoryActivity activity;

    HistoryItemClickListener(AbnormalReportHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReportHistoryVO historyVO = (ReportHistoryVO) parent.getItemAtPosition(position);
        // A null item opens no dialog and leaves selectedReport unchanged.
        if (historyVO == null) {
            return;
        }
        activity.selectedReport = historyVO;
        activity.showDialog("提示", "删除此条报备？", "取消", new CancelDeleteListener(this), "确定", new ConfirmDeleteListener(this));
    }
}
