/*
 * Task callback that, on a 201 Created response, parses the data as a PhoneVo list and appends
 * each phone number to the activity's emergencyPhones. It then calls
 * saveEmergencyContactsIfAllowed. Any other code returns before anything changes.
 */
package com.calratro.iot.user.activity;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.vo.PhoneVo;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * 获取紧急联系人列表
 *
 */
class PhoneListCallback implements TaskCallback {

    final MainActivity activity;

    PhoneListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData data) {
        if (data.getCode() != java.net.HttpURLConnection.HTTP_CREATED) {
            return;
        }
        List<PhoneVo> phones = activity.parseJsonList(data.getData(), PhoneVo.class);
        if (phones != null && phones.size() > 0) {
            for (int i = 0; i < phones.size(); i++) {
                // Numbers are appended to the existing collection rather than replacing it.
                activity.emergencyPhones.add(phones.get(i).getPhone());
            }
        }

        // This still runs when the parsed list is null or empty.
        activity.saveEmergencyContactsIfAllowed();
    }

    @Override
    public void onFinished() {

    }
}
