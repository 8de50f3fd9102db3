/*
 * Applies audio focus changes on the looper it is given. AudioFocusManager passes the main looper
 * and sends the raw focus-change code as message.what. A loss pauses or ducks the player only
 * while it is playing, and records this in the shared pausedByFocus flag. A gain undoes only what
 * that flag records, so playback the user paused stays paused.
 */
package com.cysanor.player.audio;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class AudioFocusHandler extends Handler {
    final AudioFocusManager manager;

    AudioFocusHandler(AudioFocusManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;

        switch (what) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.e(AudioFocusManager.TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                if (this.manager.player != null && this.manager.player.isPlaying()) {
                    this.manager.pausedByFocus = true;
                    // Ducking keeps the player running at half volume, so the later gain finds it
                    // playing and only restores the volume.
                    this.manager.player.setVolume(0.5F, 0.5F);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.e(AudioFocusManager.TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                if (this.manager.player != null && this.manager.player.isPlaying()) {
                    this.manager.pausedByFocus = true;
                    this.manager.player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.e(AudioFocusManager.TAG, "AUDIOFOCUS_LOSS");
                if (this.manager.player != null && this.manager.player.isPlaying()) {
                    this.manager.pausedByFocus = true;
                    this.manager.player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.e(AudioFocusManager.TAG, "AUDIOFOCUS_GAIN");
                if (this.manager.player != null && this.manager.pausedByFocus) {
                    this.manager.pausedByFocus = false;
                    // This check tells a ducked player (still playing, needs volume 1.0) from a
                    // paused one (needs start). For example, LOSS_TRANSIENT then GAIN restarts
                    // playback.
                    if (this.manager.player.isPlaying()) {
                        this.manager.player.setVolume(1.0F, 1.0F);
                    } else {
                        this.manager.player.start();
                    }
                }
                break;
            default:
                // Other codes are only logged, and pausedByFocus keeps its value.
                Log.e(AudioFocusManager.TAG, "没有识别的标识 - " + what);
        }

    }
}
