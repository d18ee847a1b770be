/*
 * On click, asks PositionLoader for the position of the row's device and part, with the MSGCENTER
 * archive type and the adapter's context. The outcome comes back through a new PositionCallback,
 * which shows a toast on success.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.view.View;

import com.calratro.iot.user.activity.message.position.PositionLoader;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

class PositionClickListener implements View.OnClickListener {

    final MsgAdapter adapter;
    final NotifiesVO  notifyItem;

    PositionClickListener(MsgAdapter owner, NotifiesVO notifyItem) {
        this.adapter = owner;
        this.notifyItem = notifyItem;
    }

    @Override
    public void onClick(View v) {
        PositionLoader.loadPosition(
                adapter.mContext,
                notifyItem.getDeviceId(),
                notifyItem.getPartId(),
                ArchivesType.MSGCENTER,
                new PositionCallback(this));
    }

}
