// Stand-in for the camera SDK com.videogo, a host service no registry serves: it lets the code run;
// no camera cloud is reachable from this host, so device look-ups fail with a BaseException.
package com.videogo.openapi.bean;

/** One camera (channel) of a device. */
public class EZCameraInfo {
}
