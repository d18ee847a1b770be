/*
 * Listens for the app's push-message broadcast and, when the attached MsgVo is an alarm, asks
 * MainActivity to reload its data; other actions, other message types and intents without the
 * key_msgs extra are ignored.
 */
package com.calratro.iot.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calratro.iot.user.vo.MsgVo;
import com.calratro.iot.user.vo.enums.MessageType;

/**
 * 接收新消息
 *
 */
class AlarmMessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    AlarmMessageReceiver(MainActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return;
        }
        if ("com.calratro.iot.user.received.message.jpush".equals(intent.getAction())) {
            if (intent.hasExtra("key_msgs")) {
                // The extra must hold a MsgVo; any other Serializable type here throws
                // ClassCastException.
                MsgVo msgVo = (MsgVo) intent.getSerializableExtra("key_msgs");
                // 报警消息
                if (msgVo.getMtype() == MessageType.ALARM) {
                    activity.startDataLoad();
                }
            }
        }
    }
}
