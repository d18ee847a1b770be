/*
 * Runs one batch of requests through HttpUtil.getWithAuthCached, one per key, inside a single
 * AsyncTask, and reports to a BatchCallback. fetch1 sends the requests one after another on the
 * task's background thread, checking connectivity before each. query pushes the task on tasks
 * before starting it. While the stack is non-empty, query, setValue and setListener return without
 * effect. The listener gets onStart first, then onResult per item on the background thread. It
 * then gets onResults and onFinished on the main thread, or only onFinished after a cancel.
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
 * 批量查询数据并行请求管理
 */
public class ParallelQueryManager {
    private Context context = null;
    private Stack<ParallelQueryTask> tasks = null;
    private SparseArray<Object> values = null;
    private BatchCallback listener;

    public ParallelQueryManager(Context context, BatchCallback listener) {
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
     * Both arrays take defaults: every type null and every mode 0. For example, query({"a","b"})
     * requests ("a", null, 0) and then ("b", null, 0).
     */
    public void query(String[] keys) {
        query(keys, new int[keys.length]);
    }

    /**
     * Every mode defaults to 0.
     */
    public void query(String[] keys, String[] types) {
        query(keys, types, new int[keys.length]);
    }

    /**
     * Every type defaults to null.
     */
    public void query(String[] keys, int[] modes) {
        query(keys, new String[keys.length], modes);
    }

    /**
     * types and modes are read at each key's index, so both must be at least keys.length long.
     */
    public void query(String[] keys, String[] types, int[] modes) {
        if (!isIdle()) {
            return;
        }
        synchronized (this) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // The task is pushed before it starts because AsyncTask runs onPreExecute, and with it
            // onStart, synchronously inside execute. A listener that checks isIdle in onStart
            // already sees the manager busy.
            ParallelQueryTask task = new ParallelQueryTask(keys, types, modes, listener);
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

    /**
     * An empty stack just skips the loop. Cancelled tasks are not removed here but in their own
     * onCancelled, so the manager stays busy until then.
     */
    public void cancelAll() {
        Iterator<ParallelQueryTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            try {
                ParallelQueryTask task = iterator.next();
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
     * The listener must be non-null when query runs, because the task calls every BatchCallback
     * method on it without a null check.
     */
    private class ParallelQueryTask extends AsyncTask<Void, Integer, ResData[]> {
        private String[] keys;
        private String[] types;
        private int[] modes;
        private BatchCallback callback;

        public ParallelQueryTask(String[] keys, String[] types, int[] modes, BatchCallback callback) {
            this.keys = keys;
            this.types = types;
            this.modes = modes;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the thread that called query, before any request is sent.
            callback.onStart();
        }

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
                // Checked per item, so losing the network mid-batch turns the remaining items into
                // the 10001 result.
                boolean netconnected = AppUtils.isNetworkConnected(context);
                if (!netconnected) {
                    result = new ResData(10001,
                            "\u6ca1\u6709\u68c0\u6d4b\u5230\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u5f00\u542f\uff01");
                } else {
                    // 从网络获取数据
                    result = HttpUtil.getWithAuthCached(context, keys[i], types[i], modes[i]);
                }
                // The position ties each result to keys[i], so a caller can match the per-item
                // onResult, called here on the background thread, to its key.
                result.setPosition(i);
                callback.onResult(result);
                datas[i] = result;
            }
            return datas;
        }

        /**
         * Removal comes first, so a callback can start the next batch from onResults or
         * onFinished.
         */
        protected void deliver(ResData[] result) {
            // 从列表中移除
            tasks.remove(this);
            // 调用回调方法
            callback.onResults(result);
            callback.onFinished();
        }

        /**
         * AsyncTask calls onCancelled instead of onPostExecute after a cancel, so onResults is
         * skipped and only onFinished is delivered.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            // 从列表中移除
            tasks.remove(this);
            // 调用回调方法
            callback.onFinished();
        }

    }
}
