/*
 * Toggles the in-list video of a message row when its video view is tapped, reading and changing
 * the adapter's shared playState: a playing video is stopped and the play button shown again, and
 * a stopped one starts on the row's HLS address with the loading spinner shown.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.view.View;

import com.calratro.iot.user.vo.NotifiesVO;

class HlsVideoClickListener implements View.OnClickListener {

    final MsgAdapter adapter;
    final NotifiesVO notifyItem;

    HlsVideoClickListener(MsgAdapter owner, NotifiesVO notifyItem) {
        this.adapter = owner;
        this.notifyItem = notifyItem;
    }

    @Override
    public void onClick(View v) {
        //播放按钮点击处理
        if (adapter.playState == MsgAdapter.PLAY_STATE_PLAYING) {
            adapter.stopRealPlay();
            adapter.showPlayButton();
        } else if (adapter.playState == MsgAdapter.PLAY_STATE_STOPPED) {
            adapter.startRealPlay(notifyItem.getHlsAddr());
            adapter.showLoadingState();
        }
    }
}
