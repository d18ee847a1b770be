/*
 * Closes DateView's popup when the calendar's dismiss area is clicked and tells the pop view;
 * popupWindow must already exist, which togglePopup ensures.
 */
package com.calratro.iot.user.widget.calendar;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DateView dateView;
    DismissClickListener(DateView view) {dateView = view;}
    public void onClick(View v) {
        dateView.popupWindow.dismiss();
        dateView.notifyPopupDismissed();
    }
}
