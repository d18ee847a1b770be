/*
 * Checks the server for a newer app version off the main thread and passes the outcome, success or
 * error, to a CheckCallback on the main thread. doInBackground runs checkVersion, which requires a
 * network connection and then calls requestVersion; onPostExecute hands the resulting AppVersionVO
 * to deliverResult. requestVersion compares the remote version code with the installed one, sets
 * code CODE_CREATED for an update or 101 for none, and caches the remote code and download url in
 * preferences. A second path fetches a QR code url, downloads its image into the app's QR code
 * directory and records the file name once it is written.
 */
package com.calratro.iot.user.data.update;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AppVersionVO;
import com.calratro.iot.user.vo.ResData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionCheckTask extends AsyncTask<Integer, Integer, AppVersionVO> {

    private CheckCallback callback;
    private boolean cancelled = false;
    private boolean forceLatestNotice;
    private Context context;
    private PreferUtil prefs;

    public VersionCheckTask(Context context, CheckCallback callback) {
        this.context = context;
        this.callback = callback;
        this.prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
    }

    /**
     * forceLatestNotice replaces the message of an up-to-date result with a fixed notice; the
     * two-argument constructor leaves it false.
     */
    public VersionCheckTask(Context context, boolean forceLatestNotice, CheckCallback callback) {
        this.context = context;
        this.callback = callback;
        this.forceLatestNotice = forceLatestNotice;
        this.prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
    }

    @Override
    protected AppVersionVO doInBackground(Integer... params) {
        return checkVersion(params);
    }

    @Override
    protected void onPostExecute(AppVersionVO appVersionVO) {
        deliverResult(appVersionVO);
    }

    /**
     * Without a network it returns an error result with code 10001 and makes no request.
     */
    protected AppVersionVO checkVersion(Integer... params) {

        if (!AppUtils.isNetworkConnected(context)) {
            return new AppVersionVO(10001, "没有检测到可用网络，请检查网络是否开启！");
        }
        String lastCheckTimeMills = prefs.getString(AppUpdater.LAST_CHECK_TIME_KEY, "");
        return requestVersion();
    }

    /**
     * The callback also receives error results, so it must read the code to tell an update
     * (CODE_CREATED) from no update (101) or a failure.
     */
    protected void deliverResult(AppVersionVO result) {
        super.onPostExecute(result);
        if(callback != null) {
            callback.onCheckResult(result);
        }
    }

    /**
     * Reports cancellation to the callback in place of a result, since AsyncTask does not call
     * onPostExecute for a cancelled task.
     */
    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCheckCancelled();
        }
        cancelled = false;
        super.onCancelled();
    }

    /**
     * 请求版本更新，新版本号大于本地版本时标记为有更新
     */
    private synchronized AppVersionVO requestVersion() {
        //请求更新
        String uri = "https://update-server.example/app/version/check";
        // Only a response whose code equals CODE_CREATED is read further; any other code comes
        // back as an error result carrying the server's message.
        ResData<String> resData = HttpUtil.getWithAuth(context, uri);
        if(resData.getCode() != ErrorCodes.CODE_CREATED) {
            return new AppVersionVO(resData.getCode(), resData.getMessage());
        }else if(StringUtils.isBlank(resData.getData())) {
            return new AppVersionVO(-7, "抱歉，网络异常请求失败了，请稍后重试！");
        }else {
            AppVersionVO appVersionVO;
            try {
                // Malformed JSON is logged and turned into the same -7 error as an empty body.
                appVersionVO = JSONObject.parseObject(resData.getData(), AppVersionVO.class);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtil.logCrash("checkVersion", e);
                return new AppVersionVO(-7, "抱歉，网络异常请求失败了，请稍后重试！");
            }
            if(appVersionVO != null) {
                int current = AppUtils.getVersionCode(context);
                // A missing remote code counts as 0, which is not greater than a positive
                // installed code, so no update is reported.
                int newest = appVersionVO.getVersionCode() == null ? 0 : appVersionVO.getVersionCode().intValue();
                prefs.saveInt("key_cache_remote_versioncode", newest);
                // Example: installed 12 and remote 13 gives CODE_CREATED; remote 12 or 11 gives
                // 101.
                if(newest > current) {
                    appVersionVO.setCode(ErrorCodes.CODE_CREATED);
                }else {
                    appVersionVO.setCode(101);
                    if(forceLatestNotice) {
                        appVersionVO.setMessage("当前版本是最新版。");
                    }
                }
                // The download url is cached whether or not an update exists.
                prefs.saveString("key_cache_app_download_url", appVersionVO.getDownloadUrl());
                return appVersionVO;
            }else {
                return new AppVersionVO(-7, "抱歉，网络异常请求失败了，请稍后重试！");
            }
        }
    }

    /**
     * 如果二维码地址有效，则下载二维码图片
     */
    private void fetchQrCodeUrl() {
        String url = "http://203.0.113.10:8095/app/rest/business_data/er";
        Map<Integer, String> map = null;
        // Returns quietly on any code other than CODE_CREATED; nothing from this path reaches the
        // callback.
        ResData<String> resData = HttpUtil.getWithAuth(context, url);
        if(resData.getCode() != ErrorCodes.CODE_CREATED) {
            return;
        }else {
            try {
                map = JSON.parseObject(resData.getData(), new QrMapTypeReference(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(map != null && map.size() > 0) {
                url = null;
                try {
                    // Only the first value in the map's iteration order is used; the keys are
                    // ignored.
                    url = map.values().toArray(new String[map.size()])[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(StringUtils.isNotBlank(url)) {
                    // The url is cached before the download, so it stays stored even if the image
                    // download then fails.
                    prefs.saveString("key_cache_app_qr_url", url);
                    downloadQrImage(url);
                }
            }
        }
    }

    /**
     * 下载二维码图片
     */
    private void downloadQrImage(String url) {
        HttpClient client = new DefaultHttpClient();//生成网络请求的客户端对象
        HttpGet get = new HttpGet(url);//设置地址
        HttpResponse response = null;
        try {
            response = client.execute(get);
            // A failed status returns without recording a file name.
            if (response.getStatusLine().getStatusCode() >= 300) {
                return;//没有获取到资源
            }
            HttpEntity entity = response.getEntity();//检查实体（文本内容，文件等）
            //获取实体长度（相当于文件长度）
            long length = entity.getContentLength();
            String fileName = fileNameOf(url);
            File file = new File(AppUtils.getQrCodeDir(context), fileName);
            //文件已经存在并且文件大小和服务器端的一致
            if (file.exists() && file.length() == length) {
                prefs.saveString("key_cache_qrcode_name", fileName);
                return;
            }
            FileOutputStream fos = null;
            InputStream is = entity.getContent();//获取实体流（存放文本内容）
            if (is != null) {//实体流不为空则创建输出流写入文件
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch;
                do {
                    ch = is.read(buf);
                    // The name is saved only on reaching end of stream, so a run stopped by
                    // cancelled or an exception leaves any earlier name in place.
                    if (ch <= 0) {
                        prefs.saveString("key_cache_qrcode_name", fileName);
                        break;
                    }
                    fos.write(buf, 0, ch);//写入文件
                } while (!cancelled);
            }
            if (fos != null) {
                fos.flush();//关闭写入
                fos.close();
            }
            if (is != null) {//关闭流读取
                is.close();
            }
        } catch (ClientProtocolException e) {
            Log.e("DownLoadQRCode", e.getMessage(), e);
            new HttpUtil().logCrash("downLoadQRCode", e);
        } catch (IOException e) {
            Log.e("DownLoadQRCode", e.getMessage(), e);
            new HttpUtil().logCrash("downLoadQRCode", e);
        }
    }

    /**
     * Example: "dir/qr.png" gives "qr.png"; a string with no slash comes back whole, because
     * lastIndexOf gives -1 and substring starts at 0.
     */
    private static String fileNameOf(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

}
