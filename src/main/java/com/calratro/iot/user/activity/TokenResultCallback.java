/*
 * Stores the access token that a task returns. On CODE_CREATED, the data string is parsed as JSON,
 * expireTime and accessToken are saved to the activity's preferences, and the token is handed to
 * the open SDK. Any other code is ignored, and onFinished does nothing.
 */
package com.calratro.iot.user.activity;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.start.SystemApplication;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class TokenResultCallback implements TaskCallback {
    final MainActivity activity;

    TokenResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() == ErrorCodes.CODE_CREATED) {
            // fastjson's getString returns null for a missing key, and such a null is saved and
            // passed on unchanged.
            JSONObject json = JSONObject.parseObject(result.getData());
            String expireTime = json.getString("expireTime");
            String accessToken = json.getString("accessToken");
            activity.getPrefs().saveString("expireTime", expireTime);
            activity.getPrefs().saveString("accessToken", accessToken);
            SystemApplication.getOpenSdk().setAccessToken(accessToken);
        }
    }

    @Override
    public void onFinished() {
    }
}
