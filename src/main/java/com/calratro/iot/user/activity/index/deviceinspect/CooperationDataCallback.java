/*
 * Implements the load callback contract for the cooperation screen, holding a reference to that
 * activity so the callback can reach its state.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.vo.ResData;

class CooperationDataCallback implements LoadCallback<ResData> {

    /**
     * Owning screen, set once in the constructor.
     */
    final CooperationActivity activity;

    CooperationDataCallback(CooperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load() {
        return null;
    }

    @Override
    public void onResult(ResData result) {
        result.getCode();
    }

    @Override
    public void onFinished() {

    }

}
