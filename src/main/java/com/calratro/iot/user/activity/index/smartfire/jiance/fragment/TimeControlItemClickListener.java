/*
 * Dispatches clicks on the child views of a timed-task item in TimeControlFragment by view id. The
 * item body opens the task editor, the two icons call the fragment's open and close control
 * methods, and the delete label calls deleteTask. The task's status string gates each action.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AddTimingControlActivity;
import com.calratro.iot.user.vo.TimeFenVO;

/**
 * 时段设置 - 定时任务列表项点击事件监听器
 */
class TimeControlItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final TimeControlFragment fragment;

    TimeControlItemClickListener(TimeControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The task is taken from the adapter's data list at the position. View ids not listed here
        // fall to default and do nothing.
        TimeFenVO timeFenVO = (TimeFenVO) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.itemView:
                // A status of "1" blocks editing, opening and deleting; each of those branches
                // returns early.
                if ("1".equals(timeFenVO.getStatus())) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The task goes in as a Serializable under extra_datas with key_title "1", whereas
                // the add button passes "0" and no task.
                bundle.putSerializable("extra_datas", timeFenVO);
                bundle.putString("key_title", "1");
                AddTimingControlActivity.launch(fragment.getContext(), AddTimingControlActivity.class, bundle, 0);
                break;
            case R.id.iv_kai:
                if ("1".equals(timeFenVO.getStatus())) {
                    return;
                }
                fragment.openControl(timeFenVO);
                break;
            case R.id.iv_fa:
                // The close icon is gated the other way round: only status "3" calls closeControl,
                // and every other status, "1" included, does nothing.
                if ("3".equals(timeFenVO.getStatus())) {
                    fragment.closeControl(timeFenVO);
                }
                break;
            case R.id.tvDelete:
                if ("1".equals(timeFenVO.getStatus())) {
                    return;
                }
                fragment.deleteTask(timeFenVO);
                break;
            default:
                break;
        }
    }

}
