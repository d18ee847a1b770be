package com.calratro.iot.user.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.activity.index.smartfire.jiance.GSYVideoMonitorActivity;
import com.calratro.iot.user.vo.NotifiesVO;

class VideoMonitorClickListener implements View.OnClickListener {

    final MsgAdapter      adapter;
    final NotifiesVO      notifyItem;

    VideoMonitorClickListener(MsgAdapter owner, NotifiesVO notifyItem) {
        this.adapter = owner;
        this.notifyItem = notifyItem;
    }

    @Override
    public void onClick(View v) {
        //视频监控
        if (StringUtils.isNotBlank(notifyItem.getHlsAddr())) {
            Intent intent = new Intent(this.adapter.mContext, GSYVideoMonitorActivity.class);
            intent.putExtra("extra_data", notifyItem.getHlsAddr());
            this.adapter.mContext.startActivity(intent);
        }
    }
}
