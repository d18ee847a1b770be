/*
 * Sums the sizes of the cache directory and the app storage directory on a background thread, and
 * hands the total to the listener on the UI thread.
 */
package com.calratro.iot.user.util.task;

import android.content.Context;
import android.os.AsyncTask;

import com.android.third.util.StringUtils;
import com.artifex.util.StorageUtils;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.FileUtils;

/**
 * 计算缓存大小的异步任务
 */
public class CacheSizeTask extends AsyncTask<Integer, Integer, Double> {

    public interface CacheSizeListener {
        void onPostExecute(Double cacheSize);
    }

    private Context context;
    private CacheSizeListener listener;

    public CacheSizeTask(Context context, CacheSizeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 后台线程统计缓存目录和应用存储目录的大小
     *
     * @param integers
     * @return
     */
    @Override
    protected Double doInBackground(Integer... integers) {
        // Each directory is measured in its own try, so a failure in one keeps the other's size.
        // For example, if the cache directory is null, getAbsolutePath throws, the total stays 0,
        // and only the app directory's size is returned.
        double totalSize = 0;
        try {
            String cacheDir = StorageUtils.getCacheDirectory(context).getAbsolutePath();
            if (StringUtils.isNotBlank(cacheDir)) {
                // Assigns rather than adds, because this is the first contribution to the total.
                totalSize = FileUtils.getDirSize(cacheDir, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            String appDir = AppUtils.getBaseStorageDir(context);
            if (StringUtils.isNotBlank(appDir)) {
                totalSize += FileUtils.getDirSize(appDir, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return totalSize;
    }

    @Override
    protected void onPostExecute(Double cacheSize) {
        notifyResult(cacheSize);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * 通知统计结果
     *
     * @param size
     */
    protected void notifyResult(Double size) {
        // A null listener is allowed; the size is then simply dropped.
        super.onPostExecute(size);
        if (listener != null) {
            listener.onPostExecute(size);
        }
    }

}
