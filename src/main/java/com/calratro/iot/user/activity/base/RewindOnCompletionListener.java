/*
 * Media-player listener that seeks back to the start when playback completes, so the next start
 * plays from the beginning; it does not restart playback now.
 */
package com.calratro.iot.user.activity.base;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final BaseNFCActivity activity;

    RewindOnCompletionListener(BaseNFCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
