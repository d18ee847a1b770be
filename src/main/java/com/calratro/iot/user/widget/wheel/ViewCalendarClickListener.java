/*
 * Click handler for the popup's cancel area: dismisses the popup and tells its content view,
 * without reporting any selection.
 */
package com.calratro.iot.user.widget.wheel;

import android.view.View;

class ViewCalendarClickListener implements View.OnClickListener{

    final WheelDateView owner;

    ViewCalendarClickListener(WheelDateView wheelDateView){
        this.owner = wheelDateView;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        owner.hideCalendar();
    }
}
