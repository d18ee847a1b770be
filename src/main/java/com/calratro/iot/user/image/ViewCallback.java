package com.calratro.iot.user.image;

import android.view.View;

/**
 * Generic callback that hands a click or action on a view back together with the data bound to it.
 */
public interface ViewCallback<T> {
    /**
     * 针对某个 view 的回调
     *
     * @param view 当前的 view
     * @param t 数据
     */
    void onAction(View view, T t);
}
