package com.calratro.iot.user.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A pushed message has come: the message list reloads so it shows.
 */
class MessageReceiver extends BroadcastReceiver {

    final CommonMessageActivity activity;

    MessageReceiver(CommonMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is not read; any broadcast this receiver gets reloads the list.
        activity.onRefresh();
    }
}
