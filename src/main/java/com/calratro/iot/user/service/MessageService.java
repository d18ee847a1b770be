/*
 * Foreground service that keeps an ongoing notification up and runs a TimedTask whose
 * DataSynServiceStarter restarts DataSynService when it is missing. Each start command starts or
 * restarts the timer, ensures the notification channel exists on API 26+, and calls
 * startForeground with a notification that opens MainActivity. On API 26+ the channel must exist
 * before the notification is shown, which is why it is created first.
 */
package com.calratro.iot.user.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.timer.TimedTask;

public class MessageService extends Service {

	private static final String CHANNEL_NAME = "默认";
	private static final String CHANNEL_DESCRIPTION = "示例服务";

	/**
	 * Channel id shared by createNotificationChannel and the API 26+ builder; both must use the
	 * same value.
	 */
	public final String CHANNEL_ID = "default";
	private TimedTask syncTimer;

	public MessageService(){
		super();
	}

	@Override
	public int onStartCommand(Intent intent,int flags, int startId) {
		startSyncTimer();
		if (Build.VERSION.SDK_INT >= 26) {
			createNotificationChannel(getNotificationManager());
		}
		showForegroundNotification(MainActivity.class);
		return super.onStartCommand(intent,START_STICKY,startId);
	}

	@TargetApi(26)
	private void createNotificationChannel(NotificationManager manager) {
		// Looks the channel up first so repeated start commands reuse the existing channel.
		NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
		if (channel == null) {
			// On API 26+ this LOW channel importance, not setPriority below, controls how the
			// notification is shown.
			channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
			channel.setDescription(CHANNEL_DESCRIPTION);
			manager.createNotificationChannel(channel);
		}
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	protected void showForegroundNotification(Class<?> activity) {
		Intent notificationIntent = new Intent(this, activity);
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent,
		// updating it in place.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
		} else {
			// Channel-less builder for older releases, where channels do not exist.
			builder = new NotificationCompat.Builder(this);
		}
		builder.setContentTitle(getString(R.string.app_name))
				.setContentText("让设备管理变得更简单")
				.setContentInfo("进入")
				.setWhen(0)
				.setSmallIcon(R.drawable.icon_noti_runing)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setAutoCancel(false)
				.setPriority(Notification.PRIORITY_MAX)
				.setOngoing(true)
				.setContentIntent(pendingIntent);
		Notification notification = builder.build();
		notification.ledOnMS = 1;
		// startForeground rejects id 0; -1 is accepted.
		startForeground(-1, notification);
	}

	private void startSyncTimer() {
		if(syncTimer==null){
			syncTimer = new TimedTask(this.getApplicationContext(), 5, new DataSynServiceStarter(this));
		}else{
			syncTimer.start();
		}
	}

	@Override
	public void onDestroy() {
		// Removes the notification together with the foreground state.
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
