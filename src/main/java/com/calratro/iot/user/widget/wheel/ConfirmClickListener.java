/*
 * Handles the confirm button in the date wheel popup: reports the wheel's year and month to the
 * owner, shows them in the title, then closes the popup.
 */
package com.calratro.iot.user.widget.wheel;

import android.view.View;

import com.android.third.widget.wheelview.WheelMain;

class ConfirmClickListener implements View.OnClickListener{

    final WheelDateView owner;

    ConfirmClickListener(WheelDateView wheelDateView){
        this.owner = wheelDateView;
    }

    @Override
    public void onClick(View v) {
        WheelMain wheelMain = owner.getWheelMain();
        // The listener is optional; the title and popup still update without it.
        if (owner.onSelectListener != null) {
            owner.onSelectListener.setValue(wheelMain.getYear(),wheelMain.getMonth());
        }
        owner.updateTitle(wheelMain.getYear(), wheelMain.getMonth());

        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        owner.hideCalendar();
    }
}
