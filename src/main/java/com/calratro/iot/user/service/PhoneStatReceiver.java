/*
 * Broadcast receiver that starts MessageService after any broadcast it receives, when a non-blank
 * accName is stored and the service is not running. Boot completed, user present and the app's
 * "service.destroy" action only choose the debug message. Every broadcast, listed or not, reaches
 * ensureMessageService.
 */
package com.calratro.iot.user.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.DebugUtil;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.ServiceUtil;

public class PhoneStatReceiver extends BroadcastReceiver {

    private String TAG = "PhoneStatReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            DebugUtil.debug(TAG, "手机开机了~~");
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            DebugUtil.debug(TAG, "ACTION_USER_PRESENT~~");
        } else if ("com.calratro.iot.user.service.destroy".equals(intent.getAction())) {
            DebugUtil.debug(TAG, "iot.service.destroy~~");
        }
        ensureMessageService(context);
    }

    private void ensureMessageService(Context context){
        try {
            // Returns early when accName is blank. If the lookup itself throws, the exception is
            // printed and the service check still runs.
            if(StringUtils.isBlank(BFactoryHelper.getBFactory().getBean(PreferUtil.class).getString("accName","")))
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Starts the service only when ServiceUtil finds none running under that name.
            if(!ServiceUtil.isServiceRunning(context,"MessageService")){
                Intent iService = new Intent(context, MessageService.class);
                context.startService(iService);
                DebugUtil.error(TAG,"Start MessageService");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
