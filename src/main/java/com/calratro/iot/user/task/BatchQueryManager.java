/*
 * Runs one batch of keyed requests at a time in an AsyncTask and reports each ResData, then the
 * whole array, to a BatchCallback. query builds a task with the current listener, starts it and
 * pushes it on tasks. While tasks is non-empty the manager counts as busy, and query, setValue and
 * setListener return without effect. The task walks keys in order on a background thread and calls
 * onResult for each item there. Back on the main thread it removes itself and calls onResults and
 * onFinished. values keeps caller objects by int key for getValue.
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
 * 批量查询数据管理
 */
@SuppressWarnings("unused")
public class BatchQueryManager {
    private Context context = null;
    private Stack<BatchQueryTask> tasks = null;
    private SparseArray<Object> values = null;
    private BatchCallback listener;

    public BatchQueryManager(Context context, BatchCallback listener) {
        this.context = context;
        this.listener = listener;
        tasks = new Stack<>();
        values = new SparseArray<>();
    }

    public void setListener(BatchCallback listener) {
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
     * keys and types are read at the same index, so types must be at least as long as keys. An
     * empty keys array still runs a task, which delivers an empty array.
     */
    public void query(String[] keys, String[] types) {
        if (!isIdle()) {
            return;
        }
        synchronized (this) {
            int sdkVersion = Build.VERSION.SDK_INT;
            BatchQueryTask task = new BatchQueryTask(keys, types, listener);
            // 执行任务（区分不同版本系统的处理）
            if (sdkVersion < 11) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // deliver and onCancelled run on the main thread. So when query is called there, the
            // task is on the stack before it can remove itself.
            tasks.add(task);
        }
    }

    /**
     * Only tasks in RUNNING state get cancel(true), which may interrupt the worker thread. The
     * stack is not cleared here, so the manager stays busy until each cancelled task's onCancelled
     * removes it.
     */
    public void cancelAll() {
        if (isIdle()) {
            return;
        }
        Iterator<BatchQueryTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            try {
                BatchQueryTask task = iterator.next();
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
     * The task keeps the callback it was given at query time, so a later setListener reaches only
     * the next batch.
     */
    private class BatchQueryTask extends AsyncTask<Void, Integer, ResData[]> {
        private String[] keys;
        private String[] types;
        private BatchCallback callback;

        public BatchQueryTask(String[] keys, String[] types, BatchCallback callback) {
            this.keys = keys;
            this.types = types;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() { }

        @Override
        protected ResData[] doInBackground(Void... params) {
            return fetch1(params);
        }

        @Override
        protected void onPostExecute(ResData[] result) {
            deliver(result);
        }

        protected ResData[] fetch1(Void... params) {
            ResData[] datas = new ResData[keys.length];
            for (int i=0; i<keys.length; i++) {
                ResData result;
                // Connectivity is checked before every item. A batch that loses the network part
                // way fills the remaining slots with the 10001 result and sends no request for
                // them.
                boolean netconnected = AppUtils.isNetworkConnected(context);
                if (!netconnected) {
                    result = new ResData(10001,
                            "\u6ca1\u6709\u68c0\u6d4b\u5230\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u5f00\u542f\uff01");
                } else {
                    // 从网络获取数据
                    result = HttpUtil.postWithAuth(context, keys[i], types[i]);
                }
                // The position ties each result to keys[i]; for example, keys {a, b} give
                // positions 0 and 1. onResult runs here on the background thread, before the next
                // request.
                result.setPosition(i);
                callback.onResult(result);
                datas[i] = result;
            }
            return datas;
        }

        /**
         * Removing first leaves the manager idle, so a callback can start a new batch from
         * onResults or onFinished.
         */
        protected void deliver(ResData[] result) {
            // 从列表中移除
            tasks.remove(this);
            if (callback != null) {
                // 调用回调方法
                callback.onResults(result);
                callback.onFinished();
            }
        }

        /**
         * After cancel, AsyncTask calls onCancelled instead of onPostExecute. A cancelled batch
         * gets onFinished but no onResults, while any per-item onResult calls already made stand.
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
