/*
 * Handles a chapter picked in the volume dialog. It may move the activity to that chapter, then
 * starts playback of it through the player service using the activity's book detail.
 */
package com.ixneren.player;

import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.player.dialog.PlayerVolumeDialog;
import com.ixneren.player.service.PlayerServiceController;

class PlayerVolumeListener implements PlayerVolumeDialog.OnVolumeSelectListener {
    final PlayerActivity activity;
    PlayerVolumeListener(PlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onVolumeSelected(int chapterIndex) {
        if (activity.bookDetail != null) {
            // The activity jumps only for ad-free users or chapters below the free count. With 10
            // free chapters, index 9 jumps and index 10 does not. startPlay runs in both cases.
            if(AdFreeChecker.isAdFree() || chapterIndex < activity.bookDetail.getFreeChapterNumber()){
                activity.jumpToChapter(chapterIndex);
            }
            PlayerServiceController.getInstance().startPlay(
                    activity.bookDetail.getBookId(),
                    activity.bookDetail.getName(),
                    activity.bookDetail.getAuthor(),
                    activity.bookDetail.getCover(),
                    activity.bookDetail.getFreeChapterNumber(),
                    chapterIndex
            );
        }
    }
}
