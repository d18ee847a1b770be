/*
 * Posts alarm and download-progress notifications for the app. It wraps a Context, and on Android
 * O and later each constructor first registers one high-importance channel, optionally with a
 * custom sound, whose ID both builders then pass; before O the builders set a priority instead.
 * Notifications go through a lazily fetched NotificationManager: alerts replace any earlier
 * notification with the same ID, and progress updates always reuse ID 0.
 */
package com.calratro.iot.user.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calratro.iot.user.R;

/**
 * 通知助手
 */
@SuppressWarnings("deprecation")
public class NotificationHelper extends ContextWrapper {
    /**
     * The same ID both creates the channel and is given to both builders, so changing it here
     * sends every post to a new channel.
     */
    public static final String CHANNEL_ID = "alarm";
    private static final String CHANNEL_NAME = "报警";
    private static final String CHANNEL_DESCRIPTION = "报警消息";
    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With no sound argument, setSound is never called and the channel keeps the system
            // default notification sound.
            createChannel(null);
        }
    }
    public NotificationHelper(Context base,Uri sound) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(sound);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(Uri sound) {
        // Android fixes a channel's importance, sound and vibration when it is first created, so
        // constructing a later helper with a different sound does not change an existing alarm
        // channel; creating it again can update only its name and description.
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        mChannel.canBypassDnd();
        mChannel.enableLights(true);
        // VISIBILITY_SECRET keeps these notifications off the lock screen.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        mChannel.setLightColor(Color.RED);
        mChannel.canShowBadge();
        mChannel.enableVibration(true);
        mChannel.getAudioAttributes();
        if(sound!=null){
            mChannel.setSound(sound,new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build());
        }
        mChannel.getGroup();
        mChannel.setBypassDnd(true);
        // The pattern alternates wait and vibrate times in milliseconds: wait 100, vibrate 100,
        // wait 200.
        mChannel.setVibrationPattern(new long[]{100,100,200});
        mChannel.shouldShowLights();
        getNotificationManager().createNotificationChannel(mChannel);
    }

    /**
     * 获取通知管理器
     * @return 通知管理器
     */
    private NotificationManager getNotificationManager() {
        // Fetched on first use and cached, so channel creation in the constructor and every later
        // post share one manager.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void showNotification(String title,String message){
        // Uses the fixed ID 1 with the app icon, the current time, no sound and no tap action, so
        // each call replaces the previous notification posted with ID 1.
        showNotification(1,title,message,R.mipmap.ic_launcher,System.currentTimeMillis(),null,null);
    }
    public void showNotification(int id,String title,String message){
        showNotification(id,title,message,R.mipmap.ic_launcher,System.currentTimeMillis(),null,null);
    }

    /**
     * 支持声音的通知
     * @param id 通知id
     * @param title 通知标题
     * @param message 通知内容
     */
    public void showNotification(int id,String title,String message,int smallIcon,long time,Uri uri,PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = buildNotification(title,message,smallIcon,time,uri,pendingIntent);
        // Posting with an ID that is already shown updates that notification instead of adding
        // another one.
        getNotificationManager().notify(id, builder.build());
    }

    private NotificationCompat.Builder buildNotification(String title,String message,int smallIcon,long time,Uri uri,PendingIntent pendingIntent){
        NotificationCompat.Builder builder;
        // On O and later the channel supplies the importance, so no priority is set there; older
        // versions get PRIORITY_HIGH on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setTicker(message);
        builder.setSmallIcon(smallIcon);
        builder.setWhen(time);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        // This builder sound only matters before O; from O on, the channel's sound is used.
        if(uri!=null){
            builder.setSound(uri, AudioManager.STREAM_NOTIFICATION);
        }
        if(pendingIntent!=null){
            builder.setContentIntent(pendingIntent);
        }

        return builder;
    }

    public void showProgressNotification(String title, String text, int progress,PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = buildProgressNotification(title,text,progress,pendingIntent);
        // Always uses ID 0, separate from the default alert ID 1, so repeated calls update one
        // progress notification in place.
        getNotificationManager().notify(0, builder.build());
    }

    private NotificationCompat.Builder buildProgressNotification(String title, String text, int progress,PendingIntent pendingIntent){
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // Only 1 to 99 shows a bar; 0, 100, negative and over-100 values all clear it, because a
        // maximum of 0 removes the bar, and replace the text with the fixed finished message, so
        // progress 0 already reads as finished.
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
            builder.setContentText("下载完成");
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        return builder;
    }
}
