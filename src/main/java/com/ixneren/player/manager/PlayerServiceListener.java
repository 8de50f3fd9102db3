package com.ixneren.player.manager;

/**
 * Told by PlayerServiceManagerCenter when playback reaches a VIP chapter that may not play.
 */
public interface PlayerServiceListener {
    void onPlayStart();
}
