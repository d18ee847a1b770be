/*
 * Lets implementers write load() alone; the inherited load2() defaults to calling it.
 */
package com.calratro.iot.user.net.task;

import com.calratro.iot.user.task.LoadCallback;

/**
 * 异步加载回调：load 在后台线程执行，onResult 与 onFinished 在主线程
 */
public interface AsyncLoadCallback extends LoadCallback<Object> {

    Object load();

    @Override
    default Object load2() {
        return load();
    }
}
