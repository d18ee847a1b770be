/*
 * Confirms the false-alarm dialog for one notification. It copies the chosen end time onto the
 * fragment. If blocking is checked, it sets blockFlag to 1 and asks for confirmation; otherwise it
 * sets blockFlag to 0 and submits handle code 1. Finally it dismisses the dialog.
 */
package com.calratro.iot.user.fragment;

import android.view.View;

import com.calratro.iot.user.vo.NotifiesVO;

class ToggleClickListener implements View.OnClickListener {
    final Fragment_ReadMessage fragment;
    final NotifiesVO vo;

    ToggleClickListener(final Fragment_ReadMessage fragment, final NotifiesVO vo) {
        this.fragment = fragment;
        this.vo = vo;
    }

    @Override
    public void onClick(View v) {
        // The end time and the block choice are both read from the dialog before it is dismissed
        // below.
        fragment.handleEndTime = fragment.alarmDialog.getHandleEndTime();
        if (fragment.alarmDialog.isBlockChecked()) {
            fragment.blockFlag = 1;
            fragment.showConfirmDialog(vo);
        } else {
            // 执行处置操作
            fragment.blockFlag = 0;
            fragment.submitHandle(1, vo);
        }
        fragment.dismissFalseAlarmDialog();
    }
}
