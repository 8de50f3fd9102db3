/*
 * Turns a seek bar move into a logged statistics event and a seek of the shared AudioPlayer.
 */
package com.ixneren.player;

import com.ixneren.player.widget.PlayerSeekBar;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.cysanor.player.player.AudioPlayer;

class PlayerSeekListener implements PlayerSeekBar.OnSeekListener {

    final PlayerActivity activity;
    PlayerSeekListener(PlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onSeekTo(int progress) {
        StatisticsManager.getInstance().logEvent(activity.bookId, "2536", "2-4");
        // The bar's progress is multiplied by 1000 before seeking, so 90 becomes 90000.
        AudioPlayer.getInstance(activity).seekTo(progress * 1000);
    }
}
