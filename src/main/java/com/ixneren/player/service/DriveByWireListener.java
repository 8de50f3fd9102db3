/*
 * Adapts wired and headset control events to PlayerService. Play/pause toggles on the player's
 * current playing state, while next and previous reuse the service's chapter navigation along with
 * its readiness and free-count checks.
 */
package com.ixneren.player.service;

import com.cysanor.player.drivebywire.DriveByWireCallback;
import com.cysanor.player.player.AudioPlayer;

class DriveByWireListener implements DriveByWireCallback {

    final PlayerService service;

    DriveByWireListener(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void playOrPause() {
        if (AudioPlayer.getInstance(service).isPlaying()) {
            service.pausePlayback();
        } else {
            service.resumePlayback();
        }
    }

    @Override
    public void next() {
        service.playNext();
    }

    @Override
    public void previous() {
        service.playPrevious();
    }

}
