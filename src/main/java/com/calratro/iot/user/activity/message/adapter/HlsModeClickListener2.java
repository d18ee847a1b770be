package com.calratro.iot.user.activity.message.adapter;

import android.view.View;

import com.calratro.iot.user.vo.NotifiesVO;

class HlsModeClickListener2 implements View.OnClickListener {

    final MsgAdapter adapter;
    final NotifiesVO notifyItem;

    HlsModeClickListener2(MsgAdapter owner, NotifiesVO notifyItem) {
        this.adapter = owner;
        this.notifyItem = notifyItem;
    }

    @Override
    public void onClick(View v) {
        //播放按钮点击处理
        if (adapter.playState == 1) {
            adapter.stopRealPlay();
            adapter.showPlayButton();
        } else if (adapter.playState == 2) {
            adapter.startRealPlay(notifyItem.getHlsAddr());
            adapter.showLoadingState();
        }
    }
}
