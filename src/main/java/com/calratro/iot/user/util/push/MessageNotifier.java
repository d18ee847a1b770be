/*
 * Turns a pushed JSON payload into a MsgVo, broadcasts it inside the app and posts a status-bar
 * notification for it. handleMessage parses the text and takes either the object or the first
 * array element. It then calls broadcastMessage and showNotification in that order; blank input or
 * a parse failure ends quietly with nothing sent. showNotification builds the tap intent, picks
 * the icon by message type and the sound from the user's message setting, and reuses one shared
 * NotificationHelper across calls.
 */
package com.calratro.iot.user.util.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.message.MsgActivity;
import com.calratro.iot.user.util.AudioHelper;
import com.calratro.iot.user.util.NotificationHelper;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.MsgVo;
import com.calratro.iot.user.vo.enums.MessageType;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MessageNotifier {

    private static SimpleDateFormat dateFormat;
    /**
     * Created on the first notification with that call's sound and kept for every later call;
     * later calls still pass their own sound to showNotification.
     */
    private static NotificationHelper notifier = null;

    /**
     * 接收推送消息
     */
    public static void handleMessage(Context context, String message) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        if(StringUtils.isNotBlank(message)) {
            MsgVo msg = null;
            try {
                // Parsing once up front tells an object payload from an array; any other JSON
                // value, or a thrown exception, leaves msg null.
                Object obj = JSON.parse(message);
                if (obj instanceof JSONObject) {
                    msg = JSONObject.parseObject(message, MsgVo.class);
                } else if (obj instanceof JSONArray) {
                    List<MsgVo> msgs = JSONArray.parseArray(message, MsgVo.class);
                    if(msgs != null && msgs.size() > 0) {
                        // Only the first element of an array is handled; an empty or null list
                        // leaves msg null, so nothing is broadcast or shown.
                        msg = msgs.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg != null) {
                // The broadcast goes out before the notification, for every message type.
                broadcastMessage(context, msg);
                // ALARM, WARNING, FAILURE and NOTICE open MsgActivity on tap; every other type
                // opens MainActivity.
                if(msg.getMtype() == MessageType.ALARM ||
                        msg.getMtype() == MessageType.WARNING ||
                        msg.getMtype() == MessageType.FAILURE ||
                        msg.getMtype() == MessageType.NOTICE) {
                    showNotification(context, msg, MsgActivity.class);
                } else {
                    showNotification(context, msg, MainActivity.class);
                }
            }
        }
    }

    /**
     * 广播消息
     */
    private static void broadcastMessage(Context context, MsgVo msg) {
        Intent intent = new Intent("com.calratro.iot.user.received.message.jpush");
        // Receivers of this action must read the MsgVo under the same extra key used here.
        intent.putExtra("", msg);
        context.sendBroadcast(intent);
    }

    /**
     * 通知栏显示消息
     */
    private static void showNotification(Context context, MsgVo msg, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("", msg);
        // The request code is the message time cut to an int; Long.intValue keeps the low 32 bits,
        // so 4294967301 becomes 5. Distinct codes stop FLAG_UPDATE_CURRENT from rewriting another
        // message's extras, while two messages whose times truncate to the same int share one
        // PendingIntent and the later extras win.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                msg.getTime() == null ? (int)System.currentTimeMillis() : msg.getTime().intValue(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // ALARM and WARNING get the alarm icon and NOTICE the system icon; FAILURE and every other
        // type keep the launcher icon.
        int icon_sm = R.mipmap.ic_launcher;
        if(msg.getMtype() == MessageType.ALARM) {
            icon_sm = R.drawable.ic_noti_alarm;
        } else if(msg.getMtype() == MessageType.WARNING) {
            icon_sm = R.drawable.ic_noti_alarm;
        } else if(msg.getMtype() == MessageType.NOTICE) {
            icon_sm = R.drawable.ic_noti_system;
        }
        Uri sound;

        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        int audioPosition = userCache.getMessageSetting().getAudioPosition();
        // A position of -1 selects the device's default notification sound, and any other value is
        // passed to AudioHelper as a ringtone index; both paths use the application context when
        // one is available.
        if (audioPosition == -1) {
            if (context.getApplicationContext() != null) {
                sound = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
            } else {
                sound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
            }
        } else {
            if (context.getApplicationContext() != null) {
                sound = AudioHelper.getInstance(context.getApplicationContext()).getRingtoneUri(RingtoneManager.TYPE_NOTIFICATION, audioPosition);
            } else {
                sound = AudioHelper.getInstance(context).getRingtoneUri(RingtoneManager.TYPE_NOTIFICATION, audioPosition);
            }
        }

        if(notifier == null) {
            notifier = new NotificationHelper(context, sound);
        }
        // The notification ID is the same truncated time as the request code, so a message with an
        // equal truncated time replaces the earlier notification; the displayed timestamp uses the
        // full long value, or the current time when time is null.
        notifier.showNotification(
                msg.getTime() == null ? (int)System.currentTimeMillis() : msg.getTime().intValue(),
                msg.getTitle(),
                msg.getContent(),
                icon_sm,
                msg.getTime() == null ? System.currentTimeMillis() : msg.getTime().longValue(),
                sound,
                pendingIntent);
    }
}
