/*
 * Click handler for the title that opens the owner's date popup or closes it if showing.
 */
package com.calratro.iot.user.widget.wheel;

import android.view.View;

class TitleClickListener implements View.OnClickListener{

    final WheelDateView owner;

    TitleClickListener(WheelDateView wheelDateView){
        this.owner = wheelDateView;
    }

    @Override
    public void onClick(View v) {
        owner.togglePopup();
    }
}
