/*
 * Fills the details dialog of NFCInspectActivity with the patrol tasks the server returned for the
 * card. A failed answer changes nothing and shows no message.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.PatrolTaskRecordVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * The card's current patrol tasks go to the details dialog, for the patrol to be recorded on.
 */
class NFCInspectRecordsCallback implements TaskCallback {

    final NFCInspectActivity activity;

    NFCInspectRecordsCallback(NFCInspectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        // The dialog may be closed or not yet built when the answer arrives, so a null
        // deviceInfoDialog drops the result without parsing it.
        if (result.getCode() != ErrorCodes.CODE_CREATED || activity.deviceInfoDialog == null) {
            return;
        }
        List<PatrolTaskRecordVO> tasks = activity.parseJsonList(result.getData(), PatrolTaskRecordVO.class);
        activity.deviceInfoDialog.setTasks(tasks);
    }

    @Override
    public void onFinished() {
    }
}
