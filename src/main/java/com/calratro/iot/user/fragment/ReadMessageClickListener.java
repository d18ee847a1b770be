/*
 * Handles a click for one notification: only when fragment.falseAlarmDialog reports checked does
 * it call submitHandle with 1 and that notification, then dismiss the confirm dialog; otherwise it
 * asks for the agreement tick.
 */
package com.calratro.iot.user.fragment;

import android.view.View;

import com.calratro.iot.user.vo.NotifiesVO;

class ReadMessageClickListener implements View.OnClickListener {

    final Fragment_ReadMessage fragment;
    final NotifiesVO notify;

    ReadMessageClickListener(Fragment_ReadMessage fragment, NotifiesVO notify) {
        this.fragment = fragment;
        this.notify = notify;
    }

    @Override
    public void onClick(View v) {
        //判断是否已阅读
        if (fragment.falseAlarmDialog.isChecked()) {
                //误报申请
            fragment.submitHandle(1,notify);
                //更新数据
            fragment.dismissConfirmDialog();
        } else {
            fragment.showToast("请勾选我已阅读本协议");
        }
    }
}
