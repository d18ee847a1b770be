/*
 * Click handler for the agreement dialog's confirm button. When the handle dialog reports the box
 * as agreed, it pushes the notification with action code 1; otherwise it only shows a toast and
 * leaves the dialog open for another try.
 */
package com.calratro.iot.user.activity.message;

import android.view.View;

import com.calratro.iot.user.vo.NotifiesVO;

class AgreementClickListener implements View.OnClickListener{

    final CommonMessageActivity activity;
    final NotifiesVO vo;
    AgreementClickListener(CommonMessageActivity activity, NotifiesVO vo){
        this.activity = activity;
        this.vo = vo;
    }

    @Override
    public void onClick(View v) {
        if (activity.handleDialog.isAgreed()) {
            activity.pushMessage(1, vo);
            // The handle dialog is closed right after the push is started.
            activity.dismissHandleDialog();
        } else {
            activity.showToast("请勾选我已阅读本协议");
        }
    }
}
