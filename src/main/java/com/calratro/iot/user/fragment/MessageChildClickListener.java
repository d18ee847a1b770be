/*
 * Routes taps on the buttons inside a message row to the matching action on the message fragment,
 * chosen by the id of the tapped view. The row's NotifiesVO is looked up from the adapter first,
 * and a null item ends the handling. Depending on the button, the listener starts another activity
 * with the notification (unsubscribe, detail, video, graph or notice), opens a dialog on the
 * fragment, or marks the message read. The position button instead loads the device position with
 * a PositionCallback that reports loading and errors on the fragment.
 */
package com.calratro.iot.user.fragment;

import android.content.Intent;
import android.view.View;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.GSYVideoMonitorActivity;
import com.calratro.iot.user.activity.message.DeviceMsgDetailActivity;
import com.calratro.iot.user.activity.message.GraphScreenActivity;
import com.calratro.iot.user.activity.message.NoticeDetailActivity;
import com.calratro.iot.user.activity.message.UnsubscribeAgreementActivity;
import com.calratro.iot.user.activity.message.position.PositionLoader;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

class MessageChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final Fragment_Message fragment;

    MessageChildClickListener(final Fragment_Message fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final NotifiesVO notify = (NotifiesVO) adapter.getItem(position);
        if (notify == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnUnsubscribe:
                UnsubscribeAgreementActivity.start(fragment.getContext(), notify);
                // 关闭左滑菜单
                final Object content = view.getParent().getParent();
                if (content instanceof SwipeMenuLayout) {
                    ((SwipeMenuLayout) content).e();
                }
                break;
            case R.id.ivCall119:
                fragment.showDialPrompt(notify);
                break;
            case R.id.ivXiaoYin:
                fragment.showPasswordDialog(notify);
                break;
            case R.id.tvKnow:
                fragment.markRead(notify);
                break;
            case R.id.tvDetail:
                DeviceMsgDetailActivity.start(fragment.getContext(), notify, 0);
                break;
            case R.id.cbVideo:
                // Video opens only when an HLS address is present; otherwise the tap does nothing.
                if (StringUtils.isNotBlank(notify.getHlsAddr())) {
                    Intent intent = new Intent(fragment.getContext(), GSYVideoMonitorActivity.class);
                    intent.putExtra("extra_data", notify.getHlsAddr());
                    fragment.startActivity(intent);
                }
                break;
            case R.id.cbPosition:
                PositionLoader.loadPosition(fragment.getContext(), notify.getDeviceId(), notify.getPartId(), ArchivesType.MSGCENTER, new PositionCallback(this));
                break;
            case R.id.cbGraph:
                // A point id that is blank or the literal text "null" counts as missing and only
                // shows a toast.
                if (StringUtils.isBlank(notify.getPointId()) || notify.getPointId().equals("null")) {
                    fragment.showToast("无测点历史数据！");
                } else {
                    Intent intent = new Intent(fragment.getContext(), GraphScreenActivity.class);
                    intent.putExtra("extra_data", notify);
                    fragment.startActivity(intent);
                }
                break;
            case R.id.tvLook:
                // Marks the message read before opening the notice detail; the item read here is
                // the same one as notify.
                fragment.markRead(((NotifiesVO) adapter.getItem(position)));
                NoticeDetailActivity.start(fragment.getContext(), notify);
                break;
        }
    }
}
