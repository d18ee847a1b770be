/*
 * Runs one authenticated, cached request for a single key in an AsyncTask and reports the ResData
 * to a TaskCallback on the main thread. query pushes the task on tasks and then starts it. While
 * the stack is non-empty, query, setValue and setListener do nothing. cancelAll empties the stack
 * at once so a new query can follow. An optional ResultCallback receives a network result earlier,
 * on the background thread, before it comes back through onPostExecute.
 */
package com.calratro.iot.user.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;

import java.util.Iterator;
import java.util.Stack;

/**
 * 查询请求管理器
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class QueryManager {
    private Context context = null;
    private Stack<QueryTask> tasks = null;
    private SparseArray<Object> values = null;
    private TaskCallback listener;
    // Unlike listener, this can be replaced while a query runs. Each task copies both callbacks
    // when it is built, though, so a change reaches only the next query.
    private ResultCallback resultCallback;

    public QueryManager(Context context, TaskCallback listener) {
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
     * 设置结果监听器（在后台线程中回调）
     */
    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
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

    // query("k") becomes query("k", null, 0).
    public void query(String key) {
        query(key, null);
    }

    public void query(String key, String flag) {
        query(key, flag, 0);
    }

    // flag and index go to getWithAuthCached unchanged, after the context and key.
    public void query(String key, String flag, int index) {
        if (!isIdle()) {
            return;
        }
        synchronized (this) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // The task is pushed before it starts, so the manager already reads busy during
            // onPreExecute, which AsyncTask runs synchronously inside execute.
            QueryTask task = new QueryTask(key, flag, index, listener, resultCallback);
            // 存储到列表中
            tasks.add(task);
            // 执行任务（区分不同版本系统的处理）
            if (sdkVersion < 11) {
                // Plain execute is used below API 11, where executeOnExecutor does not exist.
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    // Only RUNNING tasks are cancelled; they are forgotten at once, so a query started next runs.
    public void cancelAll() {
        if (isIdle()) {
            return;
        }
        Iterator<QueryTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            try {
                QueryTask task = iterator.next();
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

    // Same result as isIdle.
    public boolean isFinished() { return isIdle(); }

    // get(url) is query(url, null, 0).
    public void get(String url) { query(url); }

    /** Another name the screens use for cancelAll. */
    public void cancel() {
        cancelAll();
    }

    private class QueryTask extends AsyncTask<Void, Integer, ResData> {
        private String key;
        private String type;
        private int index;
        private TaskCallback callback;
        private ResultCallback resultCallback;

        public QueryTask(String key, String type, int index, TaskCallback callback, ResultCallback resultCallback) {
            this.key = key;
            this.type = type;
            this.index = index;
            this.callback = callback;
            this.resultCallback = resultCallback;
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
            // Without a network, no request is sent, and the result is a ResData with code 10001
            // and a fixed message.
            boolean netconnected = AppUtils.isNetworkConnected(context);
            if (!netconnected) {
                result = new ResData(10001,
                        "\u6ca1\u6709\u68c0\u6d4b\u5230\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u5f00\u542f\uff01");
            } else {
                HttpUtil util = new HttpUtil();
                // 从网络获取数据
                result = util.getWithAuthCached(context, key, type, index);
                // resultCallback runs on the background thread and only for network results, never
                // for the no-network ResData.
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
            }
            return result;
        }

        /**
         * The callback gets onResult and then onFinished on the main thread; removing first lets
         * it start another query from either one.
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
         * A cancelled query skips onPostExecute, so the listener gets onFinished without onResult.
         * If cancelAll already cleared the stack, remove finds nothing.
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
