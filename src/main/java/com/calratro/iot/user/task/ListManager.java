/*
 * Loads a List<T> from a ListCallback on a background thread, one load at a time, and passes it
 * back on the main thread. execute creates a ListTask with the current callback, starts it and
 * pushes it on tasks. Any execute, setValue or setListener made before that task removes itself is
 * ignored. The task calls load in the background, then in deliver calls onResult and onFinished,
 * or only onFinished if cancelled.
 */
package com.calratro.iot.user.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ListManager<T> {

    private Context context = null;
    private Stack<ListTask> tasks = null;
    private SparseArray<Object> values = null;
    /**
     * The callback is held as a raw type, so the List that load returns is passed on as List<T>
     * with no check of its elements.
     */
    private ListCallback callback;

    public ListManager(Context context, ListCallback callback) {
        this.context = context;
        this.callback = callback;
        tasks = new Stack<>();
        values = new SparseArray<>();
    }

    public void setListener(ListCallback callback) {
        if (!isIdle()) {
            return;
        }
        this.callback = callback;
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

    public void execute() {
        if (!isIdle()) {
            return;
        }
        synchronized (this) {
            int sdkVersion = Build.VERSION.SDK_INT;
            ListTask task = new ListTask(callback);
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
     * Tasks stay on the stack after cancel(true) and leave only through their own onCancelled.
     * isIdle turns true only after that callback has run.
     */
    public void cancelAll() {
        if (isIdle()) {
            return;
        }
        Iterator<ListTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            try {
                ListTask task = iterator.next();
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

    private class ListTask extends AsyncTask<Void, Integer, List<T>> {

        private ListCallback callback;

        public ListTask(ListCallback listener) {
            this.callback = listener;
        }

        protected void onPreExecute() {
        }

        protected List<T> doInBackground(Void... params) {
            return fetch(params);
        }

        /**
         * Returns null when no callback was set, and deliver then reports nothing.
         */
        protected List<T> fetch(Void... params) {
            if (callback != null) {
                return callback.load();
            }
            return null;
        }

        protected void onPostExecute(List<T> result) {
            deliver(result);
        }

        /**
         * Removing before the callbacks lets onResult or onFinished start a new load straight
         * away.
         */
        protected void deliver(List<T> result) {
            // 从列表中移除
            tasks.remove(this);
            if (callback != null) {
                // 调用回调方法
                callback.onResult(result);
                callback.onFinished();
            }
        }

        /**
         * A cancelled load never reaches deliver, so the callback gets onFinished without
         * onResult.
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
