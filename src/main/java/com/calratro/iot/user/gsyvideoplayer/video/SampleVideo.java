package com.calratro.iot.user.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player view, on the standard player.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context) {
        super(context);
    }

    /**
     * The layout inflater uses this constructor when the view is declared in XML.
     */
    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
