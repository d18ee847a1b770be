/*
 * Receives custom messages from the Alibaba Cloud push SDK, turns a non-blank JSON payload into a
 * MsgVo, and for each parsed message sends an in-app broadcast and posts a system notification.
 * onMessage is the only SDK callback that feeds handleMessage; the notification, open, click and
 * removal callbacks just log. handleMessage calls initServices before showNotification, because
 * showNotification relies on the lazily created notificationManager and builder fields. The
 * builder is one shared object, so each notification overwrites the previous one's content before
 * build.
 */
package com.calratro.iot.user.service.push.ali;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.message.MsgActivity;
import com.calratro.iot.user.util.AudioHelper;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.MsgVo;
import com.calratro.iot.user.vo.enums.MessageType;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 阿里推送消息接收类
 */
public class AliyunPushReceiver extends MessageReceiver {
    public static final String LOG_TAG = "AliyunPushReceiver";
    private static final String CHANNEL_ID = "aliyun_push_message";
    /**
     * Null until initServices first runs, then kept for the lifetime of this receiver instance.
     */
    private NotificationManager notificationManager = null;
    /**
     * Bound to CHANNEL_ID and reused, so settings from an earlier message stay in it until
     * showNotification sets them again.
     */
    private NotificationCompat.Builder builder;
    private SimpleDateFormat dateFormat;

    /**
     * 初始化 NotificationManager,NotificationBuilder，SimpleDateFormat
     */
    private void initServices(Context context) {
        // Each object is created only while its field is still null, so repeated calls leave
        // existing instances untouched.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if(builder == null) {
            // From Android 8.0 (API 26) a notification must target a registered channel, so the
            // channel is created together with the builder that posts to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }
        if(dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
    }

    // 通知到达回调
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.d(LOG_TAG, "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    // 消息到达回调
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Only the content string is passed on; the message id and title are just logged.
        Log.d(LOG_TAG, "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() +
                ", content:" + cPushMessage.getContent());
        handleMessage(context, cPushMessage.getContent());
    }

    // 通知打开回调
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.d(LOG_TAG, "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    // 无跳转动作的通知点击回调
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title,
                                                     String summary, String extraMap) {
        Log.d(LOG_TAG, "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary
                + ", extraMap:" + extraMap);
    }


    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title,
                                               String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.d(LOG_TAG, "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap
                + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.d(LOG_TAG, "onNotificationRemoved");
    }

    /**
     * 处理收到的推送信息
     */
    private void handleMessage(final Context context, String msg) {
        // Blank payloads are dropped before any service is created.
        if (StringUtils.isNotBlank(msg)) {
            // 初始化并获取notification信息
            initServices(context);
            // 解析消息
            MsgVo message = null;
            try {
                // The payload is parsed generically to learn its shape: an object maps straight to
                // MsgVo, an array yields only its first element, and any other JSON value leaves
                // message null. For example "[{...},{...}]" gives the first object, while "[]"
                // gives nothing.
                Object obj = JSON.parse(msg);
                if (obj instanceof JSONObject) {
                    message = JSONObject.parseObject(msg, MsgVo.class);
                } else if (obj instanceof JSONArray) {
                    List<MsgVo> list = JSONArray.parseArray(msg, MsgVo.class);
                    if (list != null && list.size() > 0) {
                        message = (MsgVo) list.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The broadcast is sent before the notification is built. ALARM, WARNING, FAILURE and
            // NOTICE open MsgActivity when tapped; any other type, including null, opens
            // MainActivity.
            if (message != null) {
                // 发送广播
                broadcastMessage(context, message);
                // 显示通知信息
                if(message.getMtype() == MessageType.ALARM || message.getMtype() == MessageType.WARNING||
                        message.getMtype()==MessageType.FAILURE || message.getMtype() == MessageType.NOTICE) {
                    showNotification(context, message, MsgActivity.class);
                } else {
                    showNotification(context, message, MainActivity.class);
                }
            }
        }
    }

    /**
     * 发送广播
     */
    private void broadcastMessage(Context context, MsgVo message) {
        // The action is the same one JPushReceiver uses, so one listener gets messages from either
        // service; passing MsgVo as an extra requires it to be Parcelable or Serializable.
        Intent bcIntent = new Intent("com.calratro.iot.user.received.message.jpush");
        bcIntent.putExtra("key_msgs", message);
        context.sendBroadcast(bcIntent);
    }

    /**
     * 消息提示通知
     */
    private void showNotification(final Context context, final MsgVo message, final Class<?> clazz) {
        Intent intent = new Intent(context, clazz).putExtra("key_msgs", message);
        // The request code is the message time narrowed to int (only the low 32 bits survive), or
        // the current clock when time is null. With FLAG_UPDATE_CURRENT a later message with the
        // same code reuses that PendingIntent and replaces its extras.
        PendingIntent contentItent = PendingIntent.getActivity(context, (message.getTime() == null) ?
                (int) System.currentTimeMillis() : message.getTime().intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // FAILURE and any unlisted type keep the launcher icon.
        int m_id = R.mipmap.ic_launcher;//通知栏图标资源id
        if (message.getMtype() == MessageType.ALARM) {
            m_id = R.drawable.ic_noti_alarm;  // 报警信息通知栏图标
        } else if (message.getMtype() == MessageType.WARNING) {
            m_id = R.drawable.ic_noti_alarm;  //预警信息通知栏图标
        } else if(message.getMtype() == MessageType.NOTICE) {
            m_id = R.drawable.ic_noti_system; //工单通知提醒
        }

        Uri ringUri = null;
        // Read from the cached user message settings: -1 selects the system default notification
        // sound, and any other value is an index handed to AudioHelper.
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

        builder.setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setWhen((message.getTime() == null) ? System.currentTimeMillis() : message.getTime())
                .setSmallIcon(m_id)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setSound(ringUri, AudioManager.STREAM_NOTIFICATION)
                .setContentIntent(contentItent);
        Notification notification = builder.build();

        // The same time-derived int is the notification id, so a message carrying the same time as
        // a shown one replaces it instead of adding an entry.
        notificationManager.notify((message.getTime() == null) ?
                (int)System.currentTimeMillis() : message.getTime().intValue(), notification);
    }
}
