/*
 * Handles JPush broadcasts: every intent reaching onReceive bumps a "times" counter in
 * SessionManager, and only the custom-message action goes on to processing. processCustomMessage
 * parses the text into a MsgVo the same way AliyunPushReceiver does and broadcasts it under the
 * shared action. It then builds a tap PendingIntent, icon and ringtone and hands them to
 * NotificationHelper. The helper is created lazily with the first message's ringtone; later calls
 * pass their own ringtone to showNotification.
 */
package com.calratro.iot.user.service.push.jg;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.message.MsgActivity;
import com.calratro.iot.user.util.NotificationHelper;
import com.calratro.iot.user.util.AudioHelper;
import com.calratro.iot.user.util.SessionManager;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.MsgVo;
import com.calratro.iot.user.vo.enums.MessageType;

import java.util.List;

/**
 * 极光推送消息接收类
 */
public class JPushReceiver extends BroadcastReceiver {

    private String TAG = "JPushReceiver";
    /**
     * Created on this instance's first notification and reused afterwards.
     */
    private NotificationHelper notificationUtils;
    private NotificationCompat.Builder mBuilder;//通知栏构造器
    private NotificationManager messageNotificatioManager = null;//通知栏管理器

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle.toString());
        // The count is read with a default of 0 and written back plus one, so the first intent
        // stores 1; every action is counted, not only custom messages.
        int startTimes = (Integer)SessionManager.getInstance().get("times", 0) + 1; //累计次数，默认值0
        SessionManager.getInstance().put("times", startTimes);
        // Other JPush actions are only logged and counted.
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);
        }
    }

    /**
     * 处理自定义的消息
     */
    private void processCustomMessage(final Context context, final Bundle bundle) {
        String msg = bundle.getString("cn.jpush.android.MESSAGE");
        bundle.getString("cn.jpush.android.EXTRA");
        if(StringUtils.isNotBlank(msg)) {
            // 解析消息
            MsgVo message = null;
            try {
                // An object maps to MsgVo, an array yields its first element, and parse errors are
                // printed and leave message null.
                Object obj = JSON.parse(msg);
                if (obj instanceof JSONObject) {
                    message = JSONObject.parseObject(msg, MsgVo.class);
                } else if (obj instanceof JSONArray) {
                    List<MsgVo> list = JSONArray.parseArray(msg, MsgVo.class);
                    if (list != null && list.size() > 0) {
                        message = (MsgVo)list.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The broadcast precedes the notification. CHAOQI also opens MsgActivity here, besides
            // the four types the Aliyun receiver routes there.
            if(message != null) {
                // 发送广播
                sendBroadcast(context, message);
                // 显示通知信息
                if(message.getMtype() == MessageType.ALARM || message.getMtype() == MessageType.WARNING ||
                        message.getMtype() == MessageType.FAILURE || message.getMtype() == MessageType.NOTICE ||
                        message.getMtype() == MessageType.CHAOQI) {
                    notificationMsg(context, message, MsgActivity.class);
                } else {
                    notificationMsg(context, message, MainActivity.class);
                }

            }
        }
    }

    /**
     * 发送广播
     */
    private void sendBroadcast(Context context, MsgVo message) {
        // Same action and "key_msgs" extra as AliyunPushReceiver, so listeners cannot tell which
        // service delivered a message.
        Intent bcIntent = new Intent("com.calratro.iot.user.received.message.jpush");
        bcIntent.putExtra("key_msgs", message);
        context.sendBroadcast(bcIntent);
    }

    /**
     * 通知栏消息提示
     */
    private void notificationMsg(final Context context, final MsgVo message, final Class<?> clazz) {
        Intent intent = new Intent(context, clazz).putExtra("key_msgs", message);
        // Request code is the message time narrowed to int, or now when absent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with that code.
        PendingIntent contentItent = PendingIntent.getActivity(context, (message.getTime() == null) ?
                (int) System.currentTimeMillis() : message.getTime().intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FAILURE, CHAOQI and unlisted types keep the launcher icon.
        int m_id = R.mipmap.ic_launcher;//通知栏图标资源id
        if(message.getMtype() == MessageType.ALARM) {
            m_id = R.drawable.ic_noti_alarm;  // 报警信息通知栏图标
        } else if(message.getMtype() == MessageType.WARNING) {
            m_id = R.drawable.ic_noti_alarm;  //预警信息通知栏图标
        } else if(message.getMtype() == MessageType.NOTICE) {
            m_id = R.drawable.ic_noti_system; //工单通知提醒
        }

        Uri ringUri = null;
        // -1 selects the system default notification ringtone; any other value indexes
        // AudioHelper's notification ringtones.
        int position = BFactoryHelper.getBFactory().getBean(UserCache.class).getMessageSetting().getAudioPosition();
        // -1 表示使用系统默认通知铃声
        if(position == -1) {
            ringUri = (context.getApplicationContext() != null) ?
                    RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION) :
                    RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        } else {
            ringUri = (context.getApplicationContext() != null) ?
                    AudioHelper.getInstance(context.getApplicationContext()).getRingtoneUri(RingtoneManager.TYPE_NOTIFICATION, position) :
                    AudioHelper.getInstance(context).getRingtoneUri(RingtoneManager.TYPE_NOTIFICATION, position);
        }
        // Only the first notification's ringtone reaches the constructor; later ones arrive solely
        // through the showNotification argument.
        if (notificationUtils == null) {
            notificationUtils = new NotificationHelper(context, ringUri);
        }
        // The time-derived int is the notification id, so equal times replace an earlier entry;
        // the long time, or now, is the displayed timestamp.
        notificationUtils.showNotification((message.getTime() == null) ? (int) System.currentTimeMillis() :
                message.getTime().intValue(), message.getTitle(), message.getContent(), m_id,
                (message.getTime() == null) ? System.currentTimeMillis() : message.getTime(), ringUri, contentItent);
    }

}
