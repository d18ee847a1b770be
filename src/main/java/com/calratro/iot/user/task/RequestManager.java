/*
 * Sends one authenticated request at a time for a key and type in an AsyncTask and reports the
 * ResData to a TaskCallback on the main thread. Every execute overload funnels into the
 * five-argument one, which starts a task with the current listener and then pushes it on tasks.
 * While the stack is non-empty, execute, setValue and setListener are ignored. Two flags and an
 * optional extra string choose which HttpUtil call the task makes. cancelAll leaves cancelled
 * tasks on the stack until their onCancelled runs, while cancel also clears the stack at once.
 */
package com.calratro.iot.user.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;

import java.util.Stack;

/**
 * 请求管理器
 */
@SuppressWarnings("unused")
public class RequestManager {
    private Context context = null;
    private Stack<SingleRequestTask> tasks = null;
    private SparseArray<Object> values = null;
    private TaskCallback listener;

    public RequestManager(Context context, TaskCallback listener) {
        this.context = context;
        this.listener = listener;
        tasks = new Stack<>();
        values = new SparseArray<>();
    }

    /**
     * 设置结果监听器
     */
    public void setListener(TaskCallback listener) {
        if (!isIdle()) {
            return;
        }
        this.listener = listener;
    }

    /**
     * 设置原始值（在执行网络请求前设置）
     */
    public void setValue(Object value) {
        setValue(0, value);
    }

    /**
     * 设置原始值（在执行网络请求前设置）
     *
     * @param key 键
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
     *
     * @param key 键
     */
    public Object getValue(int key) {
        return values.get(key);
    }

    /**
     * Defaults extra to null and both flags to false.
     */
    public void execute(String key, String type) {
        execute(key, type, null, false, false);
    }

    /**
     * cache true with timeout false selects putWithAuth.
     */
    public void execute(String key, String type, boolean cache) {
        execute(key, type, null, cache, false);
    }

    /**
     * timeout only matters when cache is true: both true select sendCommitWithAuth.
     */
    public void execute(String key, String type, boolean cache, boolean timeout) {
        execute(key, type, null, cache, timeout);
    }

    /**
     * params only matters when cache is false: non-blank params go through sendCommitAndParams.
     */
    public void execute(String key, String type, String params, boolean cache) {
        execute(key, type, params, cache, false);
    }

    /**
     * cache becomes the task's cacheOnly and timeout becomes force; fetch1 uses them to pick the
     * call.
     */
    public void execute(String key, String type, String params, boolean cache, boolean timeout) {
        if (!isIdle()) {
            return;
        }
        synchronized (this) {
            int sdkVersion = Build.VERSION.SDK_INT;
            SingleRequestTask task = new SingleRequestTask(key, type, params, cache, timeout, listener);
            // 执行任务（区分不同版本系统的处理）
            if (sdkVersion < 11) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            tasks.add(task);
        }
    }

    /**
     * Only RUNNING tasks are cancelled. They stay on the stack until their own onCancelled removes
     * them, so the manager stays busy until then.
     */
    public void cancelAll() {
        if (isIdle()) {
            return;
        }
        for (SingleRequestTask task : tasks) {
            try {
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 闲置中
     */
    public boolean isIdle() {
        return tasks.size() == 0;
    }

    /**
     * Same result as isIdle.
     */
    public boolean isFinished() { return isIdle(); }

    /**
     * Posts json to url.
     */
    public void post(String url, String json) { execute(url, json); }

    /**
     * Cancels the running request and forgets it at once, so a new one can start right away.
     */
    public void cancel() {
        cancelAll();
        // Clearing makes isIdle true at once. The cancelled task's later onCancelled finds nothing
        // to remove but still calls onFinished.
        tasks.clear();
    }

    private class SingleRequestTask extends AsyncTask<Void, Integer, ResData> {
        private String key;
        private String type;
        private String extra;
        private boolean cacheOnly;
        private boolean force;
        private TaskCallback callback;

        /**
         * The argument order is key, type, extra, cacheOnly, force, callback, which differs from
         * the manager's execute, where the callback is not passed.
         */
        public SingleRequestTask(String key, String type, String extra, boolean cacheOnly, boolean force, TaskCallback callback) {
            this.key = key;
            this.type = type;
            this.extra = extra;
            this.cacheOnly = cacheOnly;
            this.callback = callback;
            this.force = force;
        }

        @Override
        protected void onPreExecute() { }

        @Override
        protected ResData doInBackground(Void... params) {
            return fetch1(params);
        }

        @Override
        protected void onPostExecute(ResData result) {
            deliver(result);
        }

        protected ResData fetch1(Void... params) {
            ResData result = null;
            boolean netconnected = AppUtils.isNetworkConnected(context);
            // Without a network, no request is sent, and the result is a ResData with code 10001
            // and a fixed message.
            if (!netconnected) {
                result = new ResData(10001,
                        "\u6ca1\u6709\u68c0\u6d4b\u5230\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u5f00\u542f\uff01");
            } else {
                // cacheOnly with force calls sendCommitWithAuth(..., false), and cacheOnly alone
                // calls putWithAuth. Otherwise a blank extra calls postWithAuth and a non-blank
                // one calls sendCommitAndParams(..., true). For example, execute(k, t, true) takes
                // putWithAuth, and execute(k, t, "p", false) takes sendCommitAndParams.
                if (cacheOnly) {
                    if (force) {
                        result = HttpUtil.sendCommitWithAuth(context, key, type, false);
                    } else {
                        result = HttpUtil.putWithAuth(context, key, type);
                    }
                } else {
                    if (!StringUtils.isNotBlank(extra)) {
                        result = HttpUtil.postWithAuth(context, key, type);
                    } else {
                        result = HttpUtil.sendCommitAndParams(context, key, type, extra, true);
                    }
                }
            }
            return result;
        }

        /**
         * Removal comes before the callbacks, so onResult or onFinished can start another request.
         */
        protected void deliver(ResData result) {
            // 从列表中移除
            tasks.remove(this);
            if (callback != null) {
                // 调用回调方法
                callback.onResult(result);
                callback.onFinished();
            }
        }

        /**
         * After a cancel, AsyncTask calls this instead of onPostExecute, so the listener gets
         * onFinished without onResult.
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
