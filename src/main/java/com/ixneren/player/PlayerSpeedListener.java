/*
 * Applies a speed chosen in the speed dialog. It logs the speed and stores its reciprocal on the
 * activity. It passes the speed to the AudioPlayer and the player service only when the service
 * holds this activity's book.
 */
package com.ixneren.player;

import android.text.TextUtils;

import com.ixneren.player.dialog.PlayerSpeedDialog;
import com.ixneren.player.service.PlayerServiceController;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.cysanor.player.player.AudioPlayer;

class PlayerSpeedListener implements PlayerSpeedDialog.OnSpeedChangeListener {
    final PlayerActivity activity;

    PlayerSpeedListener(PlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSpeedChanged(float speed) {
        StatisticsManager.getInstance().logEvent(activity.bookId, "2536", "2-9", String.valueOf(speed));
        // The reciprocal is stored, so 1.5 gives about 0.667 and 0.5 gives 2.
        activity.playbackSpeed = 1f / speed;
        // If the service holds another book, or none, only the stored value changes.
        if (PlayerServiceController.getInstance().getService() != null
                && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(activity.bookId)) {
            if (AudioPlayer.getInstance(activity).isPlaying()) {
                AudioPlayer.getInstance(activity).setSpeed(speed);
                PlayerServiceController.getInstance().getService().updateSpeed();
                // The play state is updated only while playing. When paused, only the speed is
                // updated.
                PlayerServiceController.getInstance().getService().updatePlayState();
            } else {
                AudioPlayer.getInstance(activity).setSpeed(speed);
                PlayerServiceController.getInstance().getService().updateSpeed();
            }
        }

    }
}
