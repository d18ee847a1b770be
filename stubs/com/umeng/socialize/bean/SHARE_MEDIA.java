// Stand-in for the share SDK com.umeng, a host service no registry serves: it hands the shared link
// to the chosen app through Android's share intent and calls the callback with the outcome.
package com.umeng.socialize.bean;

/** Where to share, with the package of the app that takes it. */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"), SMS(null), EMAIL(null);

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
