/*
 * Fetches pending fire alarms for the home-screen popup as a LoadCallback: load2 runs the HTTP
 * request and caching, then onResult hands the response to handleAlarmPopup, which broadcasts and
 * shows or clears the popup on MainActivity. The cache entry under the account name and
 * INDEX_ALARM follows the last successful response: saved when it holds alarms, deleted when it
 * holds none.
 */
package com.calratro.iot.user.activity;

import android.content.Intent;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.StateParams;

import java.util.List;

/**
 * 首页报警弹窗loader
 *
 */
class AlarmPopupLoader implements LoadCallback {
    final MainActivity activity;

    AlarmPopupLoader(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public Object load2() {
        return fetchAlarmPopup();
    }

    /**
     * Queries alarms with state "0" and type "fire", scoped to the cached user's organisation when
     * one is known; without a user or orgId the request goes out with no orgId.
     */
    public ResData fetchAlarmPopup() {
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        StateParams stateParams = new StateParams();
        stateParams.setState("0");
        stateParams.setType("fire");
        if (user != null && user.getOrgId() != null) {
            stateParams.setOrgId(user.getOrgId().toString());
        }
        // Only one retry is made, and its result replaces the first response whatever it returns.
        ResData resData = HttpUtil.getWithAuth(activity, "https://iot-server.example/service/popup_window/alarm_window", stateParams.toString());
        // 登录或令牌失效时重试一次
        if (resData.getCode() == -9 ||
                resData.getCode() == -7) {
            resData = HttpUtil.getWithAuth(activity, "https://iot-server.example/service/popup_window/alarm_window", stateParams.toString());
        }
        // 获取数据成功
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            String accName = activity.getPrefs().getString("accName", "");
            UserCacheDao cacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
            // The parsed list is stored in transSparams only when non-empty, and that is what
            // handleAlarmPopup checks to choose between showing and clearing the popup.
            List<NotifiesVO> dtoList = activity.parseJsonList(resData.getData(), NotifiesVO.class);
            if (dtoList != null && dtoList.size() > 0) {
                // 缓存数据
                cacheDao.saveCache(accName, UserCacheType.INDEX_ALARM, resData.getData());
                resData.setTransSparams(dtoList);
            } else {
                // 清除缓存
                cacheDao.deleteCache(accName, UserCacheType.INDEX_ALARM);
            }
        }
        return resData;
    }

    @Override
    public void onResult(Object data) {
        handleAlarmPopup((ResData) data);
    }

    /**
     * Acts only on CODE_CREATED responses; for any other code nothing is broadcast or shown. The
     * alarm broadcast goes out even when the activity is not resumed, but the dialog is shown or
     * reset to 0 only while it is.
     */
    public void handleAlarmPopup(ResData resData) {
        // 获取数据成功
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            if(resData.getTransSparams() != null && resData.getTransSparams().size() > 0) {
                // 发送消息
                activity.sendBroadcast(new Intent("com.calratro.iot.user.received.message.alarm"));
                if(activity.isResumed()) {
                    List dtoList = resData.getTransSparams();
                    activity.showNotifyDialog(dtoList);
                }
            } else {
                if(activity.isResumed()) {
                    activity.updateNotifyDialog(0);
                }
            }
        }
    }

    @Override
    public void onFinished() {}
}
