// Stand-in for the camera SDK com.videogo, a host service no registry serves: it lets the code run;
// no camera cloud is reachable from this host, so device look-ups fail with a BaseException.
package com.videogo.openapi;

public class EZOpenSDKListener {
    /** Receives the raw stream while a recording runs. */
    public interface EZStandardFlowCallback {
        void onStandardFlowCallback(int type, byte[] data, int dataLen);
    }
}
