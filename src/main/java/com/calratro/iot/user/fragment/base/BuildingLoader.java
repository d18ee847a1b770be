/*
 * Fetches the building list for the cached user's organisation and hands it to the owning
 * BaseFragment. load2 performs the request and onResult receives the ResData it returned. On
 * success the result is parsed into fragment.buildings and passed to onBuildingsLoaded; on failure
 * the server message is shown as a toast.
 */
package com.calratro.iot.user.fragment.base;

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

/**
 * 楼宇加载任务
 */
class BuildingLoader implements LoadCallback {
    final BaseFragment fragment;

    BuildingLoader(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object o) {
        onBuildingsResult((ResData) o);
    }

    @Override
    public Object load2() {
        return fetchBuildings();
    }

    @Override
    public void onFinished() {

    }

    /**
     * The parameter stays null when no user is cached. If the first reply's code is not
     * CODE_CREATED, the same cached request is sent exactly once more and its result is returned
     * whatever its code.
     */
    public ResData fetchBuildings() {
        UserCache cache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = cache.getUser();
        String param = null;
        if (userVO != null) {
            BaseParams params = new BaseParams(userVO.getOrgId());
            param = params.toString();
        }
        ResData resData = HttpUtil.getWithAuthCached(fragment.getActivity(), "https://odaw.example/odaw/buildings", param, 10 * ApiUrls.SECONDS_PER_MINUTE);
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            resData = HttpUtil.getWithAuthCached(fragment.getActivity(), "https://odaw.example/odaw/buildings", param, 10 * ApiUrls.SECONDS_PER_MINUTE);
        }
        return resData;
    }

    /**
     * Only CODE_CREATED counts as success. On any other code, buildings keeps its old value and
     * the hook is not called.
     */
    public void onBuildingsResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            fragment.showToast(resData.getMessage());
            return;
        }
        fragment.buildings = fragment.parseObjectList(resData.getData(), BuildingVO.class);
        fragment.onBuildingsLoaded(fragment.buildings);
    }
}
