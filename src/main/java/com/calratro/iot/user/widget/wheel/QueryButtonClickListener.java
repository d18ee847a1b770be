/*
 * Click handler that opens the owner's date popup when closed and closes it when open.
 */
package com.calratro.iot.user.widget.wheel;

import android.view.View;

class QueryButtonClickListener implements View.OnClickListener{

    final WheelDateView owner;

    QueryButtonClickListener(WheelDateView wheelDateView){
        this.owner = wheelDateView;
    }

    @Override
    public void onClick(View v) {
        owner.togglePopup();
    }
}
