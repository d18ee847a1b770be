/*
 * Builds Alibaba Cloud OSS clients for the Beijing region endpoint, with request signing handed to
 * OssSignatureProvider. Each createClient call returns a new OSSClient with fixed timeout,
 * concurrency and retry limits.
 */
package com.calratro.iot.user.util.chart;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;

/**
 * 阿里云OSS客户端工厂
 */
public class OssClientFactory {

    public static final String HTTPS_PREFIX = "https://";
    public static final String OSS_HOST = "oss-cn-beijing.aliyuncs.com";
    /**
     * Endpoint made by joining the scheme prefix and the host.
     */
    public static final String OSS_ENDPOINT = HTTPS_PREFIX + OSS_HOST;
    public static final String ACCESS_KEY_ID = "";
    public static final String ACCESS_KEY_SECRET = "";
    public static final String BUCKET_NAME = "";
    /**
     * Object path format with one %s argument placed under app/ownerDepApp/.
     */
    public static final String OWNER_DEP_APP_PATH_FORMAT = "app/ownerDepApp/%s";


    /**
     * Also turns on OSS SDK logging globally every time it is called.
     */
    public static OSSClient createClient(Context context) {

        // 由服务端签名
        OssSignatureProvider ossSignatureProvider = new OssSignatureProvider();

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog();

        return new OSSClient(context, OSS_ENDPOINT, ossSignatureProvider, conf);


    }


}
