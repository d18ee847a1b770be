/*
 * Routes clicks inside a timing task row. Tapping the row body opens the add/edit task page for
 * that task. Tapping the delete button asks the activity to delete the task and closes the row's
 * swipe menu.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.adapter.TimingTaskAdapter;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

class TaskItemClickListener implements TimingTaskAdapter.ItemActionListener {
    final AirSwitchTimingTaskActivity activity;

    TaskItemClickListener(AirSwitchTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View v, int position, AirTimingTasksVO vo) {
        switch (v.getId()) {
            case R.id.viewItem:
                // 点击进入下一页面
                Bundle bundle = new Bundle();
                // 添加设备id
                bundle.putString("extra_deviceid", activity.pointId);
                // pointId is the device last highlighted by DeviceItemClickListener or
                // DeviceListCallback, so the task opens for the device currently selected on
                // screen.
                bundle.putSerializable("timetask", vo);
                AddTimingTaskActivity.launch(activity.context, AddTimingTaskActivity.class, bundle, 0);
                break;
            case R.id.tvDelete:
                // Delete runs only while the adapter holds tasks. The menu is closed only when the
                // button's direct parent is a SwipeMenuLayout.
                if (activity.taskAdapter.getDatas().size() > 0) {
                    activity.deleteTask(vo.getId());
                    ViewParent parent = v.getParent();
                    if (parent instanceof SwipeMenuLayout) {
                        ((SwipeMenuLayout) parent).f();
                    }
                }
                break;
        }
    }
}
