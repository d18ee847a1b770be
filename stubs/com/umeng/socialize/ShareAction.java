// Stand-in for the share SDK com.umeng, a host service no registry serves: it hands the shared link
// to the chosen app through Android's share intent and calls the callback with the outcome.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Sends title, description and link as text to the platform's app; an app that is missing is an error. */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        StringBuilder text = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) {
                text.append(web.getTitle()).append('\n');
            }
            if (web.getDescription() != null) {
                text.append(web.getDescription()).append('\n');
            }
            text.append(web.toUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (platform != null && platform.getPackageName() != null) {
            intent.setPackage(platform.getPackageName());
        }
        try {
            activity.startActivity(intent);
            if (callback != null) {
                callback.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
        }
    }
}
