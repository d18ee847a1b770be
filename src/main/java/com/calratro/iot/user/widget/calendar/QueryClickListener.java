/*
 * Toggles DateView's popup on click; DateView installs it when setQueryButtonClickListenerNull
 * gets false.
 */
package com.calratro.iot.user.widget.calendar;

import android.view.View;

class QueryClickListener implements View.OnClickListener {
    final DateView dateView;
    QueryClickListener(DateView view) {dateView = view;}

    @Override
    public void onClick(View v) {
        dateView.togglePopup();
    }
}
