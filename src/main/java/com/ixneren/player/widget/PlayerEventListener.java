/*
 * Relays AudioPlayer callbacks to the floating player view. Play refreshes the play icon and
 * resumes the cover rotation, while pause, completion and error refresh the icon and pause it;
 * prepare and the buffering callbacks do nothing.
 */
package com.ixneren.player.widget;

import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerListener;

class PlayerEventListener implements PlayerListener {
    final PlayerSuspendControllerView view;

    PlayerEventListener(PlayerSuspendControllerView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void play() {
        // When the view set playStarted, the first play seeks to the saved playerState position,
        // then clears the flag so later play callbacks don't seek again.
        if (view.playStarted) {
            AudioPlayer.getInstance(view.context).seekTo((int) view.playerState.getCurrentPosition());
            view.playStarted = false;
        }
        view.updatePlayIcon();
        view.resumeRotation();
    }

    @Override
    public void onPause(boolean noNetError) {
        view.updatePlayIcon();
        view.pauseRotation();
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingUpdate(int progress) {
    }

    @Override
    public void onCompletion() {
        view.updatePlayIcon();
        view.pauseRotation();
    }

    @Override
    public void error() {
        view.updatePlayIcon();
        view.pauseRotation();
    }

    @Override
    public void onBufferingEnd() {
    }
}
