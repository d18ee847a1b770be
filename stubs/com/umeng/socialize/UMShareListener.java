// Stand-in for the share SDK com.umeng, a host service no registry serves: it hands the shared link
// to the chosen app through Android's share intent and calls the callback with the outcome.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
