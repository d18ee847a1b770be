/*
 * Builds and sends the save request for an air switch timing task, then handles the reply. load()
 * gathers several values into an AirTimingTasksVO: the task id and module id from timingTask, the
 * typed name, the cached user's org id, operVal, the repeat mode with its start time, the checked
 * weekdays and the point ids of the listed devices. It then posts the VO's string form through
 * HttpUtil. onResult passes the reply to handleResult, which on a created code broadcasts a
 * refresh event and closes the page and otherwise shows a toast. onFinished dismisses the progress
 * dialog.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.widget.CheckBox;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TimeFenVO;
import com.calratro.iot.user.vo.UserVO;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class TaskSubmitRequest implements LoadCallback {
    final AddTimingTaskActivity activity;

    TaskSubmitRequest(AddTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        // The cast relies on load() handing back the ResData that buildRequest returns.
        handleResult((ResData) o);
    }

    @Override
    public Object load() {
        return buildRequest();
    }

    public ResData buildRequest() {
        AirTimingTasksVO vo = new AirTimingTasksVO();
        vo.setId(activity.timingTask.getId());
        vo.setName(activity.nameInput.getText().toString());
        vo.setType("1");
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // The org id is set only when a user is cached and has one; otherwise the field stays
        // unset.
        if (userVO != null && userVO.getOrgId() != null) {
            vo.setOrgId(userVO.getOrgId().toString());
        }
        vo.setModuleId(activity.timingTask.getModuleId());
        vo.setOperval(activity.operVal + "");
        //设置时间轴数据
        if ("单次".equals(activity.repeatText.getText().toString())) {
            // Single mode sends periodType 0 with the full start time, while any other repeat text
            // sends periodType 1.
            vo.setPeriodType("0");
            vo.setStartTime(activity.startTime);
        } else {// （只设置当前时间）
            vo.setPeriodType("1");
            if (StringUtils.isNotBlank(activity.startTime)) {
                // For repeats only the second space-separated part is kept, so "<date> 08:30:00"
                // becomes "08:30:00". A blank start time leaves the field unset.
                if (activity.startTime.contains(" ")) {
                    vo.setStartTime(activity.startTime.split(" ")[1]);
                } else {
                    vo.setStartTime(activity.startTime);
                }
            }
        }
        //设置星期
        StringBuilder sb = new StringBuilder();
        // The first check box maps to 7, the last to 6 and the others to their index. With seven
        // boxes and boxes 0, 2 and 6 checked, the text is "7,2,6,".
        for (int i = 0; i < activity.weekSelectLayout.getChildCount(); i++) {
            CheckBox v = (CheckBox) activity.weekSelectLayout.getChildAt(i);
            if (v.isChecked()) {
                //1 代表周一，7代表周日
                if (i == 0) {
                    sb.append("7");
                    sb.append(",");
                } else if (i == activity.weekSelectLayout.getChildCount() - 1) {
                    sb.append("6");
                    sb.append(",");
                } else {
                    sb.append(i + "");
                    sb.append(",");
                }
            }
        }
        // The trailing comma is cut, giving "7,2,6", and with nothing checked week is the empty
        // string.
        vo.setWeek(sb.toString().length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "");
        // 设置消防模块
        StringBuffer devices = new StringBuffer();
        String moduleSid = null;
        List<TimeFenVO.deviceListData> data = activity.deviceAdapter.getData();
        if (data != null && data.size() > 0) {
            // Point ids are joined with commas and split again below. moduleSid ends as the last
            // row's value, or stays null for an empty list.
            for (int i = 0; i < data.size(); i++) {
                // 需最后一条不带逗号
                if (i == data.size() - 1) {
                    // 通道id (pointId)
                    devices.append(data.get(i).getPointId());
                } else {
                    devices.append(data.get(i).getPointId());
                    devices.append(",");
                }
                moduleSid = data.get(i).getModuleSid();
            }
        }
        // An empty device list gives an array holding one empty string, because String.split
        // returns the whole input when there is nothing to split.
        vo.setPartIds(devices.toString().split(","));
        vo.setModuleSid(moduleSid);

        // The VO's toString() is the request body, and the server's reply comes back as the
        // ResData.
        return HttpUtil.sendCommitWithAuth(activity.context, "https://iot.example/api/air_switch_operation", vo.toString(), false);
    }

    public void handleResult(ResData resData) {
        switch (resData.getCode()) {
            case ErrorCodes.CODE_CREATED:
                //刷新
                EventBus.getDefault().post(new NamedValue("event_refrsh"));
                //关闭当前页面
                activity.finish();
                break;
            // Any other code leaves the page open and shows the reply's message.
            default:
                activity.showToast(resData.getMessage());
        }
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
