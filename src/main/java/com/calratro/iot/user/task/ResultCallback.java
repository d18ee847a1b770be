/*
 * Receives one ResData; QueryManager calls it on its background thread.
 */
package com.calratro.iot.user.task;

import com.calratro.iot.user.vo.ResData;

public interface ResultCallback {
    void onResult(ResData result);
}
