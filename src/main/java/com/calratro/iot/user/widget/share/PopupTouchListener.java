/*
 * Closes the share popup when a touch is released above the menu content, so tapping the dimmed
 * area over the menu dismisses it.
 */
package com.calratro.iot.user.widget.share;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.calratro.iot.user.R;

class PopupTouchListener implements OnTouchListener {
    final ShareDialog dialog;
    final View anchor;

    PopupTouchListener(ShareDialog dialog, View anchor) {
        this.dialog = dialog;
        this.anchor = anchor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = anchor.findViewById(R.id.viewPopupmenuContent).getTop();

        int y=(int) event.getY();
        if(event.getAction()== MotionEvent.ACTION_UP){
            if(y<height){
                dialog.popupWindow.dismiss();
            }
        }
        // Returning true consumes the whole gesture, which the view needs in order to keep
        // receiving events up to the later ACTION_UP.
        return true;
    }
}
