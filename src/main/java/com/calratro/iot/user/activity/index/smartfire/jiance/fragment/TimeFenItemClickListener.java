/*
 * Dispatches clicks on the child views of a timed-task item in TimeFenFragment by view id. The
 * item body opens AddTimingTaskActivity for editing, the two icons call openControl or
 * closeControl, and the delete label calls deleteTask. Each action depends on the task's status
 * string.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AddTimingTaskActivity;
import com.calratro.iot.user.vo.TimeFenVO;

/**
 * 时段设置 - 定时任务列表项点击事件监听器
 */
class TimeFenItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final TimeFenFragment fragment;

    TimeFenItemClickListener(TimeFenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The task comes from the adapter's data list at the clicked position. Unlisted view ids
        // reach default and do nothing.
        TimeFenVO timeFenVO = (TimeFenVO) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.itemView:
                // Status "1" blocks editing, opening and deleting by returning early.
                if ("1".equals(timeFenVO.getStatus())) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Editing passes the task as a Serializable under extra_datas with key_title "1";
                // the add button sends "0" and no task.
                bundle.putSerializable("extra_datas", timeFenVO);
                bundle.putString("key_title", "1");
                AddTimingTaskActivity.launch(fragment.getContext(), AddTimingTaskActivity.class, bundle, 0);
                break;
            case R.id.iv_kai:
                if ("1".equals(timeFenVO.getStatus())) {
                    return;
                }
                fragment.openControl(timeFenVO);
                break;
            case R.id.iv_fa:
                // The close icon acts only for status "3"; every other status leaves the click
                // without effect.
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
