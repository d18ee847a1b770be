/*
 * Callback for a batch: its start, each single ResData, the whole array, and its end.
 */
package com.calratro.iot.user.task;

import com.calratro.iot.user.vo.ResData;

public interface BatchCallback {
    void onStart();
    void onResult(ResData result);
    void onResults(ResData[] result);
    void onFinished();
}
