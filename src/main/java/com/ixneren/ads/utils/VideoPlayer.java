package com.ixneren.ads.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Playback state of the video of one ad, by the ad's key: the ad SDK draws the video in its own
 * view, this player says whether it runs and stops it when the page goes.
 */
public class VideoPlayer implements com.comm.advert.render.VideoPlayer {
    private static final Map<String, VideoPlayer> PLAYERS = new HashMap<>();

    private final String key;
    private boolean playing;
    private boolean muted;

    private VideoPlayer(String key) {
        this.key = key;
    }

    public static synchronized VideoPlayer get(Context context, String key) {
        VideoPlayer player = PLAYERS.get(key);
        if (player == null) {
            player = new VideoPlayer(key);
            PLAYERS.put(key, player);
        }
        return player;
    }

    /** Marks the video of this ad as running; muted says whether it plays without sound. */
    public void play(boolean muted) {
        this.muted = muted;
        this.playing = true;
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void stop(String pageId) {
        playing = false;
        synchronized (VideoPlayer.class) {
            PLAYERS.remove(key);
        }
    }
}
