package com.calratro.iot.user.activity.message.listener;

import com.calratro.iot.user.vo.MsgVo;

/**
 * @Description 消息点击回调
 */
public interface MsgListener {

    /**
     * 点击消息
     */
    void onMsgClick(MsgVo msgVo);
}
