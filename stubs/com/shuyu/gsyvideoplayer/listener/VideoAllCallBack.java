// Stand-in for the video player library com.shuyu.gsyvideoplayer, a host service no registry serves:
// it keeps what it is given (address, title, thumb, play state) and lets the code run; it decodes no video.
package com.shuyu.gsyvideoplayer.listener;

/** Told when a player is prepared and when it finishes. */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
}
