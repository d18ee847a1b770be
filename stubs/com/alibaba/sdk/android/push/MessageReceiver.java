// Stand-in for the push SDK com.alibaba.sdk.android.push, a host service no registry serves: it keeps
// what it is given (device registration, aliases, account) on this device and calls each callback with it.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the push broadcasts and hands what they carry to the matching callback. The broadcast
 * says what it is in the extra "type" ("message", "notification", "opened", "clicked_no_action",
 * "in_app", "removed"); the other extras are the values passed on ("messageId", "title", "content",
 * "summary", "extraMap" and, for in-app notifications, "openType", "openActivity", "openUrl").
 * Extras whose names start with "ext." form the map handed to onNotification.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String type = extras.getString("type", "");
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            type = "opened";
        } else if (ACTION_NOTIFICATION_REMOVED.equals(intent.getAction())) {
            type = "removed";
        }
        String title = extras.getString("title");
        String summary = extras.getString("summary");
        switch (type) {
            case "message":
                CPushMessage message = new CPushMessage();
                message.setMessageId(extras.getString("messageId"));
                message.setAppId(extras.getString("appId"));
                message.setTitle(title);
                message.setContent(extras.getString("content"));
                onMessage(context, message);
                break;
            case "notification":
                onNotification(context, title, summary, extraMap(extras));
                break;
            case "opened":
                onNotificationOpened(context, title, summary, extras.getString("extraMap"));
                break;
            case "clicked_no_action":
                onNotificationClickedWithNoAction(context, title, summary, extras.getString("extraMap"));
                break;
            case "in_app":
                onNotificationReceivedInApp(context, title, summary, extraMap(extras), extras.getInt("openType"),
                        extras.getString("openActivity"), extras.getString("openUrl"));
                break;
            case "removed":
                onNotificationRemoved(context, extras.getString("messageId"));
                break;
            default:
                break;
        }
    }

    private static Map<String, String> extraMap(Bundle extras) {
        Map<String, String> map = new HashMap<>();
        for (String key : extras.keySet()) {
            if (key.startsWith("ext.")) {
                map.put(key.substring(4), String.valueOf(extras.get(key)));
            }
        }
        return map;
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
