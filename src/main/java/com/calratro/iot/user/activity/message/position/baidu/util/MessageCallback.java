package com.calratro.iot.user.activity.message.position.baidu.util;

/**
 * 位置查询的进度与提示回调。
 * <p>
 * Callers name its three steps in several ways; each step runs down one chain of names, so an
 * implementation overrides whichever name it uses: start (onStart, onLoading, showLoading),
 * message for the user (onMessage, onError, onSuccess, showResult) and end (onFinish,
 * onFinished, dismissLoading).
 */
public interface MessageCallback {

    default void onStart() {
        onLoading();
    }

    default void onLoading() {
        showLoading();
    }

    default void showLoading() {
    }

    /**
     * Each default passes to the next name, so overriding one cuts the chain there: overriding
     * onError alone means onMessage reaches it and showResult is never called.
     */
    default void onMessage(String message) {
        onError(message);
    }

    default void onError(String message) {
        onSuccess(message);
    }

    default void onSuccess(String message) {
        showResult(message);
    }

    default void showResult(String message) {
    }

    default void onFinish() {
        onFinished();
    }

    default void onFinished() {
        dismissLoading();
    }

    default void dismissLoading() {
    }
}
