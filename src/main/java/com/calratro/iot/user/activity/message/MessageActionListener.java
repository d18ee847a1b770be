/*
 * Routes clicks on a notification's action buttons to CommonMessageActivity, choosing the action
 * by view id. Viewing buttons open other screens: video when the notification has an HLS address,
 * the history graph when it has a usable point id, or a position lookup whose progress
 * PositionListener reports back to the activity through this object. Handling buttons call
 * pushMessage with code 2 for both relieve buttons and 4 for the fire alarm, call misReport, or
 * open RepairsActivity with a bundle describing the notification.
 */
package com.calratro.iot.user.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.GSYVideoMonitorActivity;
import com.calratro.iot.user.activity.message.listener.NotifiesListener;
import com.calratro.iot.user.activity.message.position.PositionLoader;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 *  按钮点击监听
 */
class MessageActionListener implements NotifiesListener{

    final CommonMessageActivity activity;
    MessageActionListener(CommonMessageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onNotifyClick(View v, NotifiesVO notify) {
        // A video tap on a notification with a blank HLS address does nothing and shows no
        // message.
        if (v.getId() == R.id.btnVideo) {
            // 视频监控
            if (StringUtils.isNotBlank(notify.getHlsAddr())) {
                Intent intent = new Intent(activity.context, GSYVideoMonitorActivity.class);
                intent.putExtra("extra_data", notify.getHlsAddr());
                activity.startActivity(intent);
            }
        } else if (v.getId() == R.id.btnHistory) {
            //历史曲线
            if (StringUtils.isBlank(notify.getPointId())
                    || notify.getPointId().equals("null")
                    || notify.getPointId().equals("0")) {
                // A point id that is blank, the literal text "null" or "0" counts as having no
                // history, so the graph screen is not opened for it.
                activity.showToast("无测点历史数据！");
            } else {
                Intent intent = new Intent(activity.context, GraphScreenActivity.class);
                intent.putExtra("extra_data", notify);
                activity.startActivity(intent);
            }
        } else if (v.getId() == R.id.btnPosition) {
            // 设备定位
            PositionLoader.loadPosition(activity.context, notify.getDeviceId(), notify.getPartId(), ArchivesType.MSGCENTER, new PositionListener(this));
        }
        // This second chain is a separate if rather than an else-if, but every id in it differs
        // from those above, so a click matches at most one branch across both chains.
        if (v.getId() == R.id.btnRelieve) {
            // 解除报警
            activity.pushMessage(2, notify);
        } else if (v.getId() == R.id.btnOpTopFalseAlarm) {
            // 误报
            activity.misReport(notify);
        } else if (v.getId() == R.id.btnOpTopFireAlarm) {
            // 报火警
            activity.pushMessage(4, notify);
        } else if (v.getId() == R.id.btnOpTopRelieve) {
            // 解除报警
            activity.pushMessage(2, notify);
        } else if (v.getId() == R.id.btnOpTopRepair) {
            // 通道报修
            Bundle bundle = new Bundle();
            // The bundle carries the whole notification and its id and message type flag, plus the
            // activity's numeric message type, which RepairsActivity.start receives together with
            // 117.
            bundle.putSerializable("extra_data", notify);
            bundle.putString("extra_ids", notify.getId());
            bundle.putString("key_type", notify.getMsgTypeFlag());
            bundle.putInt("extra_navtype", activity.messageType.getType());
            RepairsActivity.start(activity.context, bundle, 117);
        }
    }
}
