// Stand-in for the video player library com.shuyu.gsyvideoplayer, a host service no registry serves:
// it keeps what it is given (address, title, thumb, play state) and lets the code run; it decodes no video.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.p;

/**
 * A plain player view: a back button, a title and a fullscreen button over the thumb; it keeps the
 * address and title given to setUp and whether it is playing.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;

    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView titleTextView;
    private View thumbImageView;
    private String url;
    private String title;
    private int state = STATE_NORMAL;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Sets the address to play, whether to cache it, and the title shown. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        state = STATE_NORMAL;
        return true;
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        p.register(this);
        state = STATE_PLAYING;
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title);
        }
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (state == STATE_PAUSE) {
            state = STATE_PLAYING;
        }
    }

    public void release() {
        state = STATE_NORMAL;
    }

    /** The play state: STATE_NORMAL, STATE_PLAYING or STATE_PAUSE. */
    public int getCurrentState() {
        return state;
    }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            removeView(thumbImageView);
        }
        thumbImageView = view;
        if (view != null) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean touchWidget) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }
}
