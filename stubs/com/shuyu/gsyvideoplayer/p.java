// Stand-in for the video player library com.shuyu.gsyvideoplayer, a host service no registry serves:
// it keeps what it is given (address, title, thumb, play state) and lets the code run; it decodes no video.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/** The player manager, under the short name its callers use: keeps the players that were started. */
public class p {
    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    public static synchronized void register(StandardGSYVideoPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** Releases every player (releaseAllVideos). */
    public static synchronized void b() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(players)) {
            player.release();
        }
        players.clear();
    }
}
