// Stand-in for the crash report and upgrade SDK com.tencent.bugly, a host service no registry serves:
// it keeps the upgrade info it is handed; this host reaches no upgrade service, so until then there is none.
package com.tencent.bugly.beta;

public class Beta {
    private static UpgradeInfo upgradeInfo;

    public static synchronized UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }
}
