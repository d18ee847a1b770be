package com.calratro.iot.user.net.callback;

import com.calratro.iot.user.task.BatchCallback;

/**
 * 批量请求回调（BatchQueryManager 的回调）
 */
public interface ResultCallback extends BatchCallback {
}
