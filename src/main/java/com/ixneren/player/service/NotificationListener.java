/*
 * Routes notification-bar buttons to PlayerService. Seek, pause, play, next and previous each call
 * the matching service method, and close does nothing.
 */
package com.ixneren.player.service;

import com.ixneren.player.notification.NotificationCallback;

class NotificationListener implements NotificationCallback {

    final PlayerService service;

    NotificationListener(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void seekBackward() {
        service.seekBackward();
    }

    @Override
    public void seekForward() {
        service.seekForward();
    }

    @Override
    public void next() {
        service.playNext();
    }

    @Override
    public void pause() {
        service.pausePlayback();
    }

    @Override
    public void play() {
        service.resumePlayback();
    }

    @Override
    public void previous() {
        service.playPrevious();
    }

    /**
     * No action is taken, so the notification and playback stay as they are.
     */
    @Override
    public void close() {

    }

}
