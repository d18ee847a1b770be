/*
 * Loads the selectable collaborators in one request and adds them to the list adapter. load()
 * builds the query and returns the raw ResData, onResult casts it back and either appends the
 * parsed people or shows the server's message, and onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.ApiUtils;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.CollaboratorsVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.UsersParams;

import java.util.List;

/**
 * 人员列表加载回调
 */
class CollaboratorsLoadCallback implements LoadCallback {

    final AddCollaboratorsActivity activity;

    CollaboratorsLoadCallback(AddCollaboratorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        handleCollaborators((ResData) data);
    }

    @Override
    public Object load() {
        return loadCollaborators();
    }

    @Override
    public void onFinished() {

    }

    public ResData loadCollaborators() {
        UsersParams params = new UsersParams();
        UserCache cache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = cache.getUser();
        // The org filter is added only when a cached user with an orgId exists; otherwise the
        // request goes out without it.
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId());
        }
        params.setCurrentPage(1);
        // Page 1 with a page size of 5000 fetches the list in a single call; this class never
        // requests a later page.
        params.setPageSize(5000);
        params.setUserType(1);
        params.setUseAppCode("ownerDepartment");
        // The query string comes from params.toString() and is sent with the user's auth.
        return ApiUtils.HttpUtil.getWithAuthParams(activity, "https://server.example/app/users", params.toString());
    }

    public void handleCollaborators(ResData data) {
        // Only CODE_CREATED is success; a null parse result adds nothing, and parsed people are
        // appended rather than replacing existing rows.
        if (data.getCode() == ErrorCodes.CODE_CREATED) {
            List<CollaboratorsVo> collaborators = activity.parseJsonList(data.getData(), CollaboratorsVo.class);
            if (collaborators != null) {
                // 追加到列表
                activity.collaboratorAdapter.appendDatas(collaborators);
            }
        } else {
            activity.showToast(data.getMessage());
        }
    }
}
