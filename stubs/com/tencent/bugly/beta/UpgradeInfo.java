// Stand-in for the crash report and upgrade SDK com.tencent.bugly, a host service no registry serves.
package com.tencent.bugly.beta;

/** An upgrade the service offered. */
public class UpgradeInfo {
    public int versionCode;
}
