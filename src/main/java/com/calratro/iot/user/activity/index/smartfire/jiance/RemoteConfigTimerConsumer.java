/*
 * Handles each tick of an RxJava timer: when the auto-refresh box is checked it calls
 * sendRequest(3), and otherwise the tick is dropped. The tick value itself is never read.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class RemoteConfigTimerConsumer implements Consumer<Long> {

    final RemoteConfigActivity activity;

    RemoteConfigTimerConsumer(RemoteConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Long millisUntilFinished) throws Exception {
        // 判断是否需要自动刷新
        if (activity.checkAutoRefresh.isChecked()) {
            // 刷新数据菜单
            activity.sendRequest(3);
        }
    }

}
