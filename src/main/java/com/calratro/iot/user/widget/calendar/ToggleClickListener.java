/*
 * Toggles DateView's popup on click; setValue attaches it to the date button.
 */
package com.calratro.iot.user.widget.calendar;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final DateView dateView;
    ToggleClickListener(DateView view) {dateView = view;}

    @Override
    public void onClick(View v) {
        dateView.togglePopup();
    }
}
