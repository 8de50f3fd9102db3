package com.fenvozo.ffmob.video;

/**
 * Playback of a video ad: started, completed, failed.
 */
public interface VideoPlayListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int code, String message);
}
