// Stand-in for the update library com.xuexiang.xupdate (no registry serves it): written from its
// callers, it fetches the version answer over HTTP with okhttp, asks the person, and downloads the update.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One update check: GET the update url, parse the answer, offer the update in a dialog, download
 * the package into the cache folder and hand it to the installer.
 */
public class UpdateManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String updateUrl;
    private final IUpdateParser parser;
    private final Handler main = new Handler(Looper.getMainLooper());

    UpdateManager(Builder builder) {
        this.context = builder.context;
        this.updateUrl = builder.updateUrl;
        this.parser = builder.parser;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }

        public void update() {
            build().update();
        }
    }

    private void toast(final String text) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void update() {
        if (updateUrl == null || parser == null) {
            toast("更新地址为空");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final UpdateEntity entity = parser.parseJson(fetch());
                    if (entity == null || !entity.isHasUpdate()) {
                        toast("已是最新版本");
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            offer(entity);
                        }
                    });
                } catch (Exception e) {
                    toast("检查更新失败:" + e.getMessage());
                }
            }
        }, "update-check").start();
    }

    /** The answer to the update url, through the app's client where one is set. */
    private String fetch() throws Exception {
        // With no http service set on XUpdate, this stub fetches with its own okhttp client; the
        // library itself asks through the service the app sets.
        if (XUpdate.httpService == null) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(updateUrl).build()).execute()) {
                return response.body() == null ? null : response.body().string();
            }
        }
        final String[] result = new String[1];
        final Throwable[] error = new Throwable[1];
        XUpdate.httpService.asyncGet(updateUrl, new HashMap<String, Object>(), new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String answer) {
                result[0] = answer;
            }

            @Override
            public void onError(Throwable throwable) {
                error[0] = throwable;
            }
        });
        if (error[0] != null) {
            throw error[0] instanceof Exception ? (Exception) error[0] : new Exception(error[0]);
        }
        return result[0];
    }

    private void offer(final UpdateEntity entity) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // This stub uses a plain AlertDialog, whereas XUpdate shows its own prompt dialog, which
        // also shows download progress.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (entity.getVersionName() == null ? "" : entity.getVersionName()))
                .setMessage((entity.getUpdateContent() == null ? "" : entity.getUpdateContent())
                        + (entity.getSize() > 0 ? "\n(" + entity.getSize() + "KB)" : ""))
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", (d, which) -> download(entity));
        if (!entity.isForce()) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    private void download(final UpdateEntity entity) {
        if (entity.getDownloadUrl() == null) {
            toast("下载地址为空");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                        "update_" + entity.getVersionCode() + ".apk");
                try (Response response = CLIENT.newCall(new Request.Builder().url(entity.getDownloadUrl()).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        toast("下载失败:" + response.code());
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    }
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                } catch (IOException | RuntimeException e) {
                    toast("下载失败:" + e.getMessage());
                }
            }
        }, "update-download").start();
    }
}
