/*
 * Callback for tasks: onResult receives the response data, and onFinish marks the end of the task.
 */
package com.calratro.iot.user.util.task;

import com.calratro.iot.user.vo.ResData;

public interface TaskCallback {
    void onResult(ResData result);//请求结果
    void onFinish();//任务结束
}
