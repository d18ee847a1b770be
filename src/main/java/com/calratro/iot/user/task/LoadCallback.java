package com.calratro.iot.user.task;

/**
 * load2 runs on the background thread; onResult and onFinished run on the main thread.
 * <p>
 * The callbacks name the background load load2, load, doInBackground or loadInBackground, and
 * the result onResult or onPostExecute: each of these hands on to the next of its kind, so a
 * callback overrides one of each.
 */
public interface LoadCallback<T> {
    /**
     * 后台线程加载数据，在doInBackground中被调用。
     */
    default T load2() {
        return load();
    }

    default T load() {
        return doInBackground();
    }

    default T doInBackground() {
        return loadInBackground();
    }

    default T loadInBackground() {
        return load2();
    }

    /**
     * 加载完成后调用，在onPostExecute中被调用。
     */
    default void onResult(T result) {
        onPostExecute(result);
    }

    default void onPostExecute(T result) {
        onResult(result);
    }

    /**
     * 数据加载工作结束后被调用
     */
    void onFinished();

}
