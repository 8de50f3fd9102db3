package com.cysanor.player.player;

/**
 * Playback events sent by AudioPlayer through PlayerManagerCenter.
 */
public interface PlayerListener {
    void prepare();

    void play();

    /** isUserAction: true for a pause the user asked for (pause2), false for a focus or call pause. */
    void onPause(boolean isUserAction);

    void onBufferingStart();

    void onBufferingUpdate(int percent);

    void onBufferingEnd();

    void onCompletion();

    void error();
}
