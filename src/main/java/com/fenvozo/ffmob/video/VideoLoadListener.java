package com.fenvozo.ffmob.video;

/**
 * Load and playback of a video ad view: loaded, load finished or failed, started, completed.
 */
public interface VideoLoadListener {
    void onVideoLoaded();

    void onLoadFinish();

    void onLoadFail();

    void onStart();

    void onCompletion();
}
