// Stand-in for the camera SDK com.videogo, a host service no registry serves: it lets the code run;
// no camera cloud is reachable from this host, so device look-ups fail with a BaseException.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

/** Takes the access token; device look-ups need the camera cloud, which is not here. */
public class EZOpenSDK {
    /** Error code: the camera cloud cannot be reached. */
    public static final int ERROR_NETWORK = 99991;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        throw new BaseException("camera cloud not reachable for " + deviceSerial, ERROR_NETWORK);
    }
}
