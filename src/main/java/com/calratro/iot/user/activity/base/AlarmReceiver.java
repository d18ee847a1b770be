/*
 * Broadcast receiver that reloads the activity's alarm notifications when an alarm-message
 * broadcast arrives.
 */
package com.calratro.iot.user.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver extends BroadcastReceiver {
    final BaseCompatActivity activity;

    AlarmReceiver(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // Only the one alarm action is handled, and other actions fall through. While the activity
        // is not resumed the broadcast is dropped rather than queued, so nothing here reloads
        // later.
        switch (action) {
            case "com.calratro.iot.user.received.message.alarm":
                if (activity.isResumed()) {
                    activity.loadAlarmNotifies();
                }
                break;
        }
    }
}
