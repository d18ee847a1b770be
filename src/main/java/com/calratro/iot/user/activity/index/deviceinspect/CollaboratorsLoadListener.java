/*
 * Fetches the users assigned to the current plan record of PlanDevicesDetailsActivity and hands
 * them back to it. load2 reads activity.planRecord: with no record it returns a local failure,
 * otherwise it calls the server with the record ID as JSON. onResult stores the parsed list in
 * activity.assignUsers and asks the activity to redraw the names.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AssignUsersVo;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * Loads the users assigned to help with the patrol plan record, and shows their names.
 */
class CollaboratorsLoadListener implements LoadCallback<ResData> {

    final PlanDevicesDetailsActivity activity;

    CollaboratorsLoadListener(PlanDevicesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load2() {
        if (activity.planRecord == null) {
            // This code -1 response takes the same toast path in onResult as a server failure.
            return new ResData(-1, "无详情数据！");
        }
        JSONObject params = new JSONObject();
        params.put("id", activity.planRecord.getId());
        return HttpUtil.getWithAuth(activity, ApiUrls.patrolPlanAssignUsersUrl, params.toJSONString());
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        List<AssignUsersVo> users = activity.parseJsonList(result.getData(), AssignUsersVo.class);
        // A null list leaves the previous assignUsers and the names on screen as they were.
        if (users != null) {
            activity.assignUsers = users;
            activity.refreshCollaboratorNames();
        }
    }

    @Override
    public void onFinished() {
    }
}
