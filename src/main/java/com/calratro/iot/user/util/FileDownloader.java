package com.calratro.iot.user.util;

import java.io.File;
import java.io.IOException;

import android.os.NetworkOnMainThreadException;

import com.calratro.iot.user.util.http.HttpUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class FileDownloader {

    private static FileDownloader instance;

    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Lazy creation without synchronisation, so concurrent first calls may create two instances.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * 文件下载接口
     * @param downloadUrl    下载地址
     * @param directory      保存的本地文件目录
     * @param fileName       保存的文件名
     * @param listener       下载监听
     */
    public void download(final String downloadUrl, final String directory, final String fileName, final DownloadListener listener) {

        // 创建Request
        final Request request = new Request.Builder().url(HttpUtil.resolve(downloadUrl)).build();
        OkHttpClient httpClient = new OkHttpClient();

        // 异步不用new Thread，同步需要new Thread，否则NetWorkOnMainThreadException
        try {
            // This blocking execute on a separate client performs one full request before the
            // asynchronous download. Calling it on the main thread throws
            // NetworkOnMainThreadException, which is caught and logged below.
            httpClient.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NetworkOnMainThreadException e) {
            e.printStackTrace();
        }

        // 开始下载
        this.httpClient.newCall(request).enqueue(new DownloadCallback(FileDownloader.this, listener, directory, fileName));

    }

    /**
     * 下载监听
     *
     */
    public interface DownloadListener {

        /**
         * 下载中回调
         */
        void onProgress(int progress);

        /**
         * 下载成功回调
         */
        void onSuccess(File file);

        /**
         * 下载失败回调
         */
        void onError(Exception error);
    }


}
