/*
 * On click, starts EZRealPlayActivity from the owning adapter's context for the row's stream. The
 * item's HLS address is passed as the RTSP URL extra, its code as the old safe password extra, and
 * the extra_type extra is set to informationVideo.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
import com.calratro.iot.user.vo.NotifiesVO;

class RealPlayClickListener implements View.OnClickListener {

    final MsgAdapter adapter;
    final NotifiesVO notifyItem;

    RealPlayClickListener(MsgAdapter owner, NotifiesVO notifyItem) {
        this.adapter = owner;
        this.notifyItem = notifyItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, EZRealPlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_RTSP_URL", notifyItem.getHlsAddr());
        intent.putExtra("com.videogo.EXTRA_OLD_SAFE_PWD", notifyItem.getCode());
        intent.putExtra("extra_type", "informationVideo");
        adapter.mContext.startActivity(intent);
    }
}
