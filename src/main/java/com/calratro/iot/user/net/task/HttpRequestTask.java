/*
 * Adds no behaviour of its own: the constructor passes the context and callback straight to
 * QueryManager.
 */
package com.calratro.iot.user.net.task;

import android.content.Context;

import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;

/**
 * 网络查询任务：query(url, params) 以登录身份 GET，结果交给回调
 */
public class HttpRequestTask extends QueryManager {

    public HttpRequestTask(Context context, TaskCallback callback) {
        super(context, callback);
    }
}
