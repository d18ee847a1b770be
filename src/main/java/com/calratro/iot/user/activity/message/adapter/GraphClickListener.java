/*
 * Opens GraphScreenActivity for one notification row when it is clicked. The activity is started
 * from the owning MsgAdapter's context, and the whole notification item is passed under the
 * extra_data key.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.message.GraphScreenActivity;
import com.calratro.iot.user.vo.NotifiesVO;

class GraphClickListener implements View.OnClickListener {

    final MsgAdapter adapter;
    final NotifiesVO notifyItem;

    GraphClickListener(MsgAdapter owner, NotifiesVO notifyItem) {
        this.adapter = owner;
        this.notifyItem = notifyItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.mContext, GraphScreenActivity.class);
        intent.putExtra("extra_data", notifyItem);
        this.adapter.mContext.startActivity(intent);
    }
}
