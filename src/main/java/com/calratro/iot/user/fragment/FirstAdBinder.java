/*
 * Binds the result of a task to the first ad card in the index header. A non-success result leaves
 * the card untouched. Otherwise the card is shown and the Long in transParam picks its mode. The
 * value -1 shows a new-message prompt and refreshes the nine badge icons from the counts in the
 * response data. Any other value shows the formatted remaining time, hides the show-now button and
 * starts the countdown from that value.
 */
package com.calratro.iot.user.fragment;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.MsgUnHandleNumVO;
import com.calratro.iot.user.vo.ResData;

import java.util.Locale;

class FirstAdBinder implements TaskCallback {
    final Fragment_Index index;

    FirstAdBinder(final Fragment_Index index) {
        this.index = index;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            return;
        }
        index.headerView.findViewById(R.id.viewFirstAd).setVisibility(View.VISIBLE);
        // transParam must hold a Long for this cast and unboxing; -1 selects the message mode, and
        // every other value is treated as a time difference.
        final long timeDifference = (Long) resData.getTransParam();
        if (timeDifference == -1) {
            index.headerView.findViewById(R.id.viewFirstAd).setEnabled(true);
            index.firstAdContent.setText("您有新消息了");
            index.firstAdContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            index.headerView.findViewById(R.id.tvFirstAdShowImmediately).setVisibility(View.VISIBLE);
            // 更新消息未处理数
            MsgUnHandleNumVO vo = index.parseObject(resData.getData(), MsgUnHandleNumVO.class);
            // When parseObject returns null the badges keep their previous state, while the
            // new-message prompt is still shown.
            if (vo != null) {
                index.setBadgeVisibility(vo.getFlamingFire(), index.warnIcon);
                index.setBadgeVisibility(vo.getEvent(), index.remindIcon);
                index.setBadgeVisibility(vo.getFire(), index.alarmIcon);
                index.setBadgeVisibility(vo.getFault(), index.faultIcon);
                index.setBadgeVisibility(vo.getHiddenHazard(), index.hiddenIcon);
                index.setBadgeVisibility(vo.getOffLine(), index.outLineIcon);
                index.setBadgeVisibility(vo.getViolation(), index.violationIcon);
                index.setBadgeVisibility(vo.getRemindMessage(), index.fileIcon);
                index.setBadgeVisibility(vo.getSystemNotice(), index.noticeIcon);
            }
        } else {
            index.headerView.findViewById(R.id.viewFirstAd).setEnabled(true);
            index.firstAdContent.setText(Html.fromHtml(String.format(Locale.CHINA, "示例平台已为您服务<br/><b><tt><font color=\"#5aca8d\"><big>%s</big></font></tt></b>", index.formatRemainTime(timeDifference))));
            index.firstAdContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            // 隐藏按钮
            index.headerView.findViewById(R.id.tvFirstAdShowImmediately).setVisibility(View.GONE);
            // 开始倒计时服务
            index.startCountdown(timeDifference);
        }
    }

    @Override
    public void onFinished() {

    }
}
