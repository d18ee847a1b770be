/*
 * Reloads the plan record shown by PlanDevicesDetailsActivity. load2 builds the item URL from the
 * current record's ID, or returns a local -1 failure when there is no record. onResult replaces
 * activity.planRecord with the parsed record and has the activity redraw it.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PlanRecordsVo;
import com.calratro.iot.user.vo.ResData;

import java.text.MessageFormat;

/**
 * Reloads the patrol plan record shown, so its counts and state are current.
 */
class DetailsLoadListener implements LoadCallback<ResData> {

    final PlanDevicesDetailsActivity activity;

    DetailsLoadListener(PlanDevicesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load2() {
        if (activity.planRecord == null) {
            return new ResData(-1, "无详情数据！");
        }
        // MessageFormat fills the URL's placeholder with the ID. Passing it as a String avoids
        // number grouping, so ID 12345 stays 12345 rather than becoming 12,345.
        String url = MessageFormat.format(ApiUrls.patrolPlanRecordItemUrl, String.valueOf(activity.planRecord.getId()));
        return HttpUtil.getWithAuth(activity, url);
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        PlanRecordsVo record = activity.parseJson(result.getData(), PlanRecordsVo.class);
        // A null parse keeps the old record on screen.
        if (record != null) {
            activity.planRecord = record;
            activity.showPlanRecord();
        }
    }

    @Override
    public void onFinished() {
    }
}
