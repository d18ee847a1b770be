/*
 * Groups numeric status codes and user-facing messages for request results. Codes 101, 200 and 201
 * match the HTTP statuses Switching Protocols, OK and Created. The negative codes name client-side
 * outcomes (no network, timeout, no response, cancelled, no record), and the message strings pair
 * with those cases.
 */
package com.calratro.iot.user.util.chart;

/**
 * 错误状态码
 */
public class ErrorCodes {
    public static final int CODE_SWITCH_PROTOCOL = 101;
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_CREATED = 201;
    /**
     * These codes, like 10000 to 10007 below, carry only their numbers in their names; their
     * meaning is set by whatever produces them.
     */
    public static final int CODE_SWITCH_118 = 118;
    public static final int CODE_SWITCH_116 = 116;
    public static final int CODE_SWITCH_117 = 117;

    public static final int CODE_ERROR_10000 = 10000;
    public static final int CODE_ERROR_10001 = 10001;
    public static final int CODE_ERROR_10002 = 10002;
    public static final int CODE_ERROR_10003 = 10003;
    public static final int CODE_ERROR_10004 = 10004;
    public static final int CODE_ERROR_10005 = 10005;
    public static final int CODE_ERROR_10006 = 10006;
    public static final int CODE_ERROR_10007 = 10007;

    public static final int CODE_NETWORK_ERROR = -6;
    public static final int CODE_TIMEOUT = -7;
    public static final int CODE_NO_RESPONSE = -8;
    public static final int CODE_CANCELLED = -9;

    public static final int CODE_NO_RECORD = -11;

    public static final String NO_NETWORK_MESSAGE = "没有检测到可用网络，请检查网络是否开启！";
    public static final String EMPTY_TEXT_S = "";
    public static final String EMPTY_TEXT_R = "";
    public static final String EMPTY_TEXT_X = "";
    public static final String NO_RESPONSE_MESSAGE = "抱歉，请求无应答，请稍后重试！";
    public static final String TIMEOUT_MESSAGE = "抱歉，请求超时，请稍后重试！";
    public static final String NO_RECORD_MESSAGE = "暂时没有查询到记录，请稍后重试";
    public static final String CANCELLED_MESSAGE = "操作已取消！";

}
