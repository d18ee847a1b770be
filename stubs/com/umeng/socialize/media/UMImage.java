// Stand-in for the share SDK com.umeng, a host service no registry serves: it hands the shared link
// to the chosen app through Android's share intent and calls the callback with the outcome.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by its address. */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
