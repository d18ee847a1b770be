/*
 * Loads the organisation's building list for a BaseCompatActivity and hands it back to that
 * activity. load2 fetches through requestBuildings, and onResult casts the result to ResData and
 * passes it to handleBuildings. handleBuildings either toasts the server message, or stores the
 * parsed list in activity.buildings and calls onBuildingsLoaded.
 */
package com.calratro.iot.user.activity.base;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;

class BuildingLoader implements LoadCallback {
    final BaseCompatActivity activity;

    BuildingLoader(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        ResData resData = (ResData) result;
        handleBuildings(resData);
    }

    @Override
    public Object load2() {
        return requestBuildings();
    }

    @Override
    public void onFinished() {
    }

    public ResData requestBuildings() {
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        // Params stay null when no user is cached, so the request then goes out without the
        // organisation parameters.
        String params = null;
        if (user != null) {
            BaseParams baseParams = new BaseParams(user.getOrgId());
            params = baseParams.toString();
        }
        ResData resData = HttpUtil.getWithAuthCached(activity, "https://iot-service.example/api/buildings", params, ApiUrls.SECONDS_PER_MINUTE * 10);
        // Any code other than CODE_CREATED triggers exactly one repeat with the same arguments;
        // the second response is returned whatever its code.
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            resData = HttpUtil.getWithAuthCached(activity, "https://iot-service.example/api/buildings", params, ApiUrls.SECONDS_PER_MINUTE * 10);
        }
        return resData;
    }

    public void handleBuildings(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
        } else {
            // The field is assigned first, so activity.buildings already holds the list when
            // onBuildingsLoaded runs.
            activity.buildings = activity.parseJsonList(resData.getData(), BuildingVO.class);
            activity.onBuildingsLoaded(activity.buildings);
        }
    }
}
