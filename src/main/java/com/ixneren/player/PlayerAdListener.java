/*
 * Reacts to playback starting on the player screen. It shows one of two VIP prompts, chosen by
 * whether a loaded advert is visible, and logs a statistics event before showing it. It then
 * refreshes the volume dialog's list.
 */
package com.ixneren.player;

import com.ixneren.player.manager.PlayerServiceListener;
import com.ixneren.reader.ui.util.StatisticsManager;

class PlayerAdListener implements PlayerServiceListener {
    final PlayerActivity activity;
    PlayerAdListener(PlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onPlayStart() {
        // check ads state
        if (activity.advert != null && activity.advert.isVisiable()) {
            // Each dialog is shown only if it exists and is not already open, so repeated play
            // starts do not stack it.
            if (activity.vipDialogAlt != null && !activity.vipDialogAlt.isShowing()) {
                StatisticsManager.getInstance().logEvent("GG-88", "2538", "1-1");
                activity.vipDialogAlt.show(activity);
            }
        } else {
            if (activity.vipDialog != null && !activity.vipDialog.isShowing()) {
                StatisticsManager.getInstance().logEvent("2536", "2-14");
                activity.vipDialog.show(activity);
            }
        }
        if (activity.volumeDialog != null) {
            // The volume list is refreshed on every play start, whichever branch ran.
            activity.volumeDialog.notifyAdapterChanged();
        }
    }
}
