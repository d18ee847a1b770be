/*
 * Clears cached data on a background thread. The cache directory is removed, and the current
 * account's stored messages are deleted when clearAccount is set. Then Glide's disk cache and the
 * app storage directory are cleared, and the listener is told on the UI thread. Each step has its
 * own catch, so a failure in one is printed and the others still run.
 */
package com.calratro.iot.user.util.task;

import android.content.Context;
import android.os.AsyncTask;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.artifex.util.StorageUtils;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.database.MessageDao;
import com.calratro.iot.user.util.AppUtils;

import java.io.File;

/*
 * 清除缓存异步任务
 */
public class CacheClearTask extends AsyncTask<Integer, Integer, Integer> {

    public interface CacheClearListener {
        void onPostExecute();
    }
    private Context context;
    /**
     * Defaults to true in the two-argument constructor.
     */
    private boolean clearAccount;//是否清理账号
    private CacheClearListener listener;

    public CacheClearTask(Context context, CacheClearListener listener) {
        this.context = context;
        this.clearAccount = true;
        this.listener = listener;
    }

    public CacheClearTask(Context context, boolean clearAccount, CacheClearListener listener) {
        this.context = context;
        this.clearAccount = clearAccount;
        this.listener = listener;
    }

    /**
     * 后台线程清理数据缓存
     *
     * @param integers
     * @return
     */
    @Override
    protected Integer doInBackground(Integer... integers) {
        // Runs off the UI thread, which Glide requires for clearDiskCache; the result is always 0
        // and the listener never receives it.
        clearCacheDirectory(context);
        clearGlideCache(context);
        return 0;
    }

    private void clearCacheDirectory(Context context) {
        try {
            File cacheDir = StorageUtils.getCacheDirectory(context);
            if (cacheDir != null) {
                // This only schedules deletion for when the JVM exits; the immediate removal
                // happens in the block below.
                cacheDir.deleteOnExit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            File cacheDir = StorageUtils.getCacheDirectory(context);
            if (cacheDir != null) {
                if (cacheDir.isDirectory()) {
                    deleteRecursively(cacheDir);
                } else {
                    cacheDir.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clearAccount) {
            //清理当前账号相关的缓存
            checkCachedAccount();
        }
    }

    /**
     * 清理当前账号的数据库缓存
     */
    private void checkCachedAccount() {
        try {
            MessageDao dao = BFactoryHelper.getBFactory().getBean(MessageDao.class);
            PreferUtil preferUtil = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
            // Deletes the messages stored for the account name saved under "accName" and prints
            // whether the delete reported success.
            boolean deleted = dao.deleteByUser(preferUtil.getString("accName", ""));
            System.out.println(deleted);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearGlideCache(Context context) {
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            File glideDir = new File(AppUtils.getBaseStorageDir(context));
            if (glideDir.isDirectory()) {
                deleteRecursively(glideDir);
            } else {
                glideDir.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void deleteRecursively(File dir) throws Exception {
        //递归删除目录下的文件，目录为空时删除目录本身
        File[] listFiles = dir.listFiles();
        // A directory with entries is only emptied on this call. Its files are deleted and its
        // subdirectories recursed into, but dir itself is deleted only when it was already empty.
        // For example, a folder holding one file and one empty subfolder loses both but remains
        // itself. If listFiles returns null, the exception goes to the caller's catch.
        if (listFiles.length > 0) {//判断是否为空文件夹
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {//判断是否是文件夹
                    deleteRecursively(listFiles[i]);
                } else {
                    listFiles[i].delete();//删除文件
                }
            }
        } else {
            dir.delete();
        }
    }

    /**
     * UI线程显示执行结果，参数为doInBackground执行的返回结果
     *
     * @param result
     */
    @Override
    protected void onPostExecute(Integer result) {
        notifyFinished(result);
    }

    /**
     * UI线程操作被取消
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * 清理完成通知
     *
     * @param result
     */
    protected void notifyFinished(Integer result) {
        // The base AsyncTask.onPostExecute does nothing, so calling the listener is the only
        // effect.
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute();
        }
    }

}
