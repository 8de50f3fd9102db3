package com.ixneren.player.notification;

/**
 * Buttons of the player notification, passed on by NotificationController.
 */
public interface NotificationCallback {
    void seekBackward();

    void seekForward();

    void next();

    void pause();

    void play();

    void previous();

    void close();
}
