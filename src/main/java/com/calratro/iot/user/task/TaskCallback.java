/*
 * Receives a request's ResData and then a finish notice; a cancelled request gets only onFinished.
 */
package com.calratro.iot.user.task;

import com.calratro.iot.user.vo.ResData;

/**
 * 异步结果监听器
 */
public interface TaskCallback {
    void onResult(ResData result);
    void onFinished();
}
