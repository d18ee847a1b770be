/*
 * Runs a single background load of a T supplied by a LoadCallback and hands the result back on the
 * main thread. execute starts a task with the current callback and pushes it on tasks. While tasks
 * is non-empty, execute, setValue and setListener do nothing. The task gets the value from the
 * callback's load2 in the background, then removes itself and calls onResult and onFinished; after
 * a cancel it calls only onFinished. cancelAll empties tasks immediately, so the manager reads as
 * idle before the cancelled tasks report back.
 */
package com.calratro.iot.user.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import java.util.Stack;

/**
 * 加载泛型数据管理
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class GenericManager<T> {

    private Stack<GenericTask> tasks = null;
    private LoadCallback<T> callback;
    private SparseArray<Object> values;

    public GenericManager(LoadCallback<T> callback) {
        this.callback = callback;
        tasks = new Stack<>();
        values = new SparseArray<>();
    }

    /**
     * 设置结果监听器
     */
    public void setListener(LoadCallback<T> callback) {
        if (!isIdle()) {
            return;
        }
        this.callback = callback;
    }

    /**
     * 设置原始值（在执行网络请求前设置）
     * @param value 值
     */
    public void setValue(Object value) {
        setValue(0, value);
    }

    /**
     * 设置原始值（在执行网络请求前设置）
     * @param key   键
     * @param value 值
     */
    public void setValue(int key, Object value) {
        if (!isIdle()) {
            return;
        }
        values.put(key, value);
    }

    /**
     * 获取原始值（结果值返回后获取）
     */
    public Object getValue() {
        return getValue(0);
    }

    /**
     * 获取原始值（结果值返回后获取）
     * @param key 键
     */
    public Object getValue(int key) {
        return values.get(key);
    }

    public void execute() {
        if (!isIdle()) {
            return;
        }
        synchronized (this) {
            int sdkVersion = Build.VERSION.SDK_INT;
            GenericTask task = new GenericTask(callback);
            // 执行任务（区分不同版本系统的处理）
            if (sdkVersion < 11) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            tasks.add(task);
        }
    }

    public void cancelAll() {
        if (isIdle()) {
            return;
        }
        // Only RUNNING tasks are cancelled; they are forgotten at once, so a load started next runs.
        for (GenericTask task : tasks) {
            try {
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tasks.clear();
    }

    /**
     * 闲置中
     */
    public boolean isIdle() {
        return tasks.size() == 0;
    }

    // Other names the screens use: start and load run execute, isFinished is isIdle.
    public void start() { execute(); }
    public void load() { execute(); }
    public boolean isFinished() { return isIdle(); }

    /** Another name the screens use for cancelAll. */
    public void cancel() {
        cancelAll();
    }

    // The task is a non-static inner class so that deliver and onCancelled can remove it from the
    // manager's tasks; the lint warning about holding the outer object is suppressed.
    @SuppressLint("StaticFieldLeak")
    private class GenericTask extends AsyncTask<Void, Integer, T> {

        private LoadCallback<T> callback;

        public GenericTask(LoadCallback<T> listener) {
            this.callback = listener;
        }

        protected void onPreExecute() {
        }

        protected T doInBackground(Void... params) {
            return fetch(params);
        }

        /**
         * With no callback the load yields null, and deliver then reports nothing because it skips
         * a null callback too.
         */
        protected T fetch(Void... params) {
            if (callback != null) {
                return callback.load2();
            }
            return null;
        }

        protected void onPostExecute(T result) {
            deliver(result);
        }

        /**
         * Removing the task before the callbacks lets onResult or onFinished call execute again
         * and find the manager idle.
         */
        protected void deliver(T result) {
            // 从列表中移除
            tasks.remove(this);
            if (callback != null) {
                // 调用回调方法
                callback.onResult(result);
                callback.onFinished();
            }
        }

        /**
         * If cancelAll has already cleared tasks, remove finds nothing, and only onFinished runs.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            // 从列表中移除
            tasks.remove(this);
            // 调用回调方法
            if (callback != null) {
                callback.onFinished();
            }
        }
    }
}
