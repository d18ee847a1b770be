package com.calratro.iot.user.task;

/**
 * load2 runs on the background thread; onResult and onFinished run on the main thread.
 */
public interface LoadCallback<T> {
    /**
     * 后台线程加载数据，在doInBackground中被调用。
     */
    T load2();

    /**
     * 加载完成后调用，在onPostExecute中被调用。
     */
    void onResult(T result);

    /**
     * 数据加载工作结束后被调用
     */
    void onFinished();

}
