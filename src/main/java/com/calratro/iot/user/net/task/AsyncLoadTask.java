package com.calratro.iot.user.net.task;

import com.calratro.iot.user.task.GenericManager;

/**
 * 异步加载任务：在后台运行回调的 load，再把结果交给 onResult
 *
 * @param <T> the type of the result that the callback's load returns
 */
public class AsyncLoadTask<T> extends GenericManager<Object> {

    /**
     * The results reach the callback's onResult typed as Object.
     */
    public AsyncLoadTask(AsyncLoadCallback callback) {
        super(callback);
    }
}
