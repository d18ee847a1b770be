/*
 * Loads the document list off the main thread and hands it to a DocCallback. startLoad runs at
 * most one LoadDocsTask at a time. fetchDocs checks the network, sends an authenticated GET that
 * carries the user's orgId, and parses the JSON into DeviceDocsVO entries. It then marks an entry
 * finished when a local file of the same name is already large enough. The tasks stack is the
 * shared state: while it is non-empty, the callback and values cannot change and no new load
 * starts.
 */
package com.calratro.iot.user.activity.index.allmenu.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.util.task.doc.DocCallback;
import com.calratro.iot.user.util.task.doc.DocResData;
import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 功能：文档加载类
 */
public class DocsLoader {

    private Context context;

    /**
     * Each new task captures this callback when startLoad creates it, so a task always reports to
     * the callback that was set when it began.
     */
    private DocCallback callback;

    /**
     * Holds in-flight tasks. A task is added right after it is started and removed in
     * deliverResult or onCancelled, and its emptiness gates the setters and startLoad.
     */
    private Stack<LoadDocsTask> tasks = null;

    /**
     * Keyed storage; the no-key overloads use key 0.
     */
    private SparseArray<Object> values;

    public DocsLoader(Context context, DocCallback callback) {
        this.context = context;
        this.callback = callback;

        tasks = new Stack<>();
        values = new SparseArray<>();
    }

    /**
     * Ignored while a load is pending, so the running task keeps its captured callback.
     */
    public void setCallback(DocCallback callback) {
        if (!hasNoTasks()) return;

        this.callback = callback;
    }

    public void setValue(Object value) {
        setValue(0, value);
    }

    public void setValue(int key, Object value) {
        if (!hasNoTasks()) return;

        values.put(key, value);
    }

    public Object getValue() {
        return getValue(0);
    }

    public Object getValue(int key) {
        return values.get(key);
    }

    /**
     * Returns early while a task is tracked, so loads never overlap. From API 11 onward, plain
     * execute() runs serially, so the thread pool executor is named explicitly.
     */
    public void startLoad() {
        if (!hasNoTasks()) return;

        synchronized (this) {
            final int SDK_INT = Build.VERSION.SDK_INT;
            LoadDocsTask task = new LoadDocsTask(callback);
            if (SDK_INT < 11) {
                task.execute();
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            tasks.add(task);
        }
    }

    /**
     * Only RUNNING tasks are cancelled. cancel(true) may interrupt doInBackground, and the task
     * then reports through onCancelled with onFinish only, never onResult.
     */
    public void cancelLoads() {
        if (hasNoTasks()) return;

        for (LoadDocsTask task : tasks) {
            // Each cancel has its own try, so one failure does not stop the remaining tasks from
            // being cancelled.
            try {
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasNoTasks() {
        return tasks.size() == 0;
    }

    private class LoadDocsTask extends AsyncTask<Void, Void, DocResData> {

        private DocCallback callback;

        public LoadDocsTask(DocCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected DocResData doInBackground(Void... voids) {
            return fetchDocs(voids);
        }

        @Override
        protected void onPostExecute(DocResData data) {
            deliverResult(data);
        }

        /**
         * Removes the task before onFinish, so hasNoTasks is already true inside the callback.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            tasks.remove(this);

            callback.onFinish();
        }

        protected DocResData fetchDocs(Void... voids) {
            // 检查网络
            if (!AppUtils.isNetworkConnected(context)) {
                return new DocResData(HttpUtil.CODE_NO_CONNECTION, "没有检测到可用网络，请检查网络是否开启！");
            }

            // orgId is added only when a cached user has one; otherwise the request is sent
            // without it.
            BaseParams params = new BaseParams();
            com.calratro.iot.user.util.UserCache userCache = BFactoryHelper.getBFactory().getBean(com.calratro.iot.user.util.UserCache.class);
            UserVO user = userCache.getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            ResData resData = HttpUtil.getWithAuth(
                    context, "https://service.example/app/standard_docs",
                    params.toString()
            );

            // Only ErrorCodes.CODE_CREATED counts as success; any other code is passed on with the
            // server's message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return new DocResData(resData.getCode(), resData.getMessage());
            }

            List<DeviceDocsVO> resultList = null;
            // If parsing fails, the error is logged, resultList stays null, and the no-records
            // result is returned.
            try {
                resultList = JSONArray.parseArray(resData.getData(), DeviceDocsVO.class);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtil.logCrash("GetRulesStandardsTask", e);
            }

            // 检查已下载
            File file = new File(AppUtils.getDocDownloadDir(context));
            // Maps each downloaded file name to its length in bytes, kept as a string.
            Map<String, String> map = new HashMap<>();
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (File configFile : files) {
                    map.put(configFile.getName(), String.valueOf(configFile.length()));
                }
            }

            if (resultList != null && resultList.size() != 0) {
                for (DeviceDocsVO entity : resultList) {
                    String name = entity.getName();
                    entity.setUrl(entity.getFilePath());
                    entity.setSize(entity.getFileSize());
                    entity.setFileName(name);
                    entity.setFileDir(
                            AppUtils.getDocDownloadDir(context));
                    // 检查该文档是否已下载
                    String localFileLength = (String) map.get(name);
                    // Example: fileSize 2048 with a local file of the same name at 2048 bytes
                    // gives finished 100; at 1000 bytes the entry is left unmarked.
                    if (StringUtils.isNotBlank(localFileLength)
                            && Long.parseLong(localFileLength) >= entity.getSize()) {
                        // 设置任务完成
                        entity.setFinished(100);
                    }
                }

                return new DocResData(resultList);
            } else {
                // Covers both a null list after a parse failure and an empty list.
                return new DocResData(-7, "暂时没有查询到记录，请稍后重试");
            }
        }

        protected void deliverResult(DocResData resData) {
            // Removed before the callbacks run, so the callback can start a new load or change
            // settings.
            tasks.remove(this);

            callback.onResult(resData);

            callback.onFinish();
        }
    }
}
