package com.calratro.iot.user.util;

/**
 * 接口工具
 */
public class ApiUtils {

    /**
     * The network calls, reached through ApiUtils as some callers name them.
     */
    public static class HttpUtil extends com.calratro.iot.user.util.http.HttpUtil {
    }
}
