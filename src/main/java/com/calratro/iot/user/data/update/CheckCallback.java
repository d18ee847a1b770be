/*
 * Receives the outcome of a version check: a result or cancellation.
 */
package com.calratro.iot.user.data.update;

import com.calratro.iot.user.vo.AppVersionVO;

/**
 * 版本检查回调，需要在UI线程调用
 */
public interface CheckCallback {
    void onCheckResult(AppVersionVO result);
    void onCheckCancelled();
}
