/*
 * Handler that finishes the double-tap detection started in NormalTabActivity.onTabClicked, using
 * the activity's shared timestamp; other message codes are ignored.
 */
package com.calratro.iot.user.activity.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class TabClickHandler extends Handler {

    private BaseCompatActivity activity;

    public TabClickHandler(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 1 is the 1000 ms timeout, which closes the tap window by zeroing the
            // timestamp.
            case 1:
                activity.setTimestamp(0);
                break;
            // Message 2 broadcasts the double tap with the tab id from arg1 under "key_tab_id",
            // then zeroes the timestamp; receivers must register for this exact action.
            case 2:
                Intent refreshIntent = new Intent("com.calratro.iot.user.activity.base.tab.doubleclick");
                refreshIntent.putExtra("key_tab_id", msg.arg1);
                activity.sendBroadcast(refreshIntent);
                activity.setTimestamp(0);
                break;
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }
}
