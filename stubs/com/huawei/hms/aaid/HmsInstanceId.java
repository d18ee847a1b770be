// Stand-in for the push SDK com.huawei.hms (HmsInstanceId), a host service no registry serves.
// Push tokens come from the maker's services on the phone; this host has none, so each token call
// fails with an ApiException, as it does on a phone without them.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** Status code: the maker's services are missing on this device. */
    public static final int SERVICES_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException(SERVICES_MISSING, "no app id");
        }
        throw new ApiException(SERVICES_MISSING, "push services missing on this device");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICES_MISSING, "push services missing on this device");
    }
}
