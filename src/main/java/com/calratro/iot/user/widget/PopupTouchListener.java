/*
 * Touch listener on the photo popup's full-screen content view. When the finger lifts above the
 * top of the menu content panel, it dismisses the popup window.
 */
package com.calratro.iot.user.widget;

import android.view.MotionEvent;
import android.view.View;

import com.calratro.iot.user.R;

/* package */ class PopupTouchListener implements View.OnTouchListener {
    final TakePhotoPopup popup;
    final View view;
    PopupTouchListener(TakePhotoPopup popup, View view) {
        this.popup=popup;
        this.view=view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = view.findViewById(R.id.viewPopupmenuContent).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                popup.popupWindow.dismiss();
            }
        }
        // Returns true for every event, so the content view consumes all touches.
        return true;
    }
}
