/*
 * Handles a tap in PatrolTaskSelectDialog's list. Only an item whose state is 0 goes to the
 * dialog's listener along with its position, and then the dialog closes. Any other tap is ignored
 * and the dialog stays open.
 */
package com.calratro.iot.user.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.PatrolTaskRecordVO;

class PatrolTaskItemClickListener implements AdapterView.OnItemClickListener {

    final PatrolTaskSelectDialog dialog;

    PatrolTaskItemClickListener(PatrolTaskSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        PatrolTaskRecordVO item = (PatrolTaskRecordVO) parent.getItemAtPosition(position);
        // Without a listener nothing happens, and the dialog does not close either.
        if (dialog.listener != null && item != null && item.getState() == 0) {
            dialog.listener.onTaskSelected(item, position);
            dialog.dismiss();
        }
    }

}
