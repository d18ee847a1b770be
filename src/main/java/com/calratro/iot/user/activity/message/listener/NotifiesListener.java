/*
 * Callback for a tap on a notification, receiving the tapped view and that notification's data.
 */
package com.calratro.iot.user.activity.message.listener;

import android.view.View;

import com.calratro.iot.user.vo.NotifiesVO;

/**
 * @Description 通知点击回调
 */
public interface NotifiesListener {

    void onNotifyClick(View view, NotifiesVO notifiesVO);
}
