/*
 * Mirrors audio player events onto the player activity. Loading visibility follows prepare,
 * buffering and play. Pause, completion and errors refresh the play button where needed and drop
 * the handler's pending work. A play event restores a saved position, takes the current chapter
 * from the service, and refreshes progress, title and the volume list.
 */
package com.ixneren.player;

import com.ixneren.player.service.PlayerServiceController;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerListener;

class PlayerEventListener implements PlayerListener {
    final PlayerActivity activity;
    PlayerEventListener(PlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onPause(boolean isUserAction) {
        // 暂停播放
        activity.refreshPlayButton();
        // Removes queued callbacks and messages whose token is the boxed value 1, so work posted
        // under that token stops while paused.
        activity.mHandler.removeCallbacksAndMessages(1);

        if (activity.volumeDialog != null) {
            activity.volumeDialog.notifyAdapterChanged();
        }
    }

    @Override
    public void onBufferingEnd() {
        activity.setLoadingVisible(false);
    }

    @Override
    public void onCompletion() {
        activity.refreshPlayButton();
        activity.mHandler.removeCallbacksAndMessages(1);
    }

    @Override
    public void error() {
        // 播放器发生错误
        activity.mHandler.removeCallbacksAndMessages(1);

        if (activity.volumeDialog != null) {
            activity.volumeDialog.notifyAdapterChanged();
        }
    }

    @Override
    public void play() {
        activity.setLoadingVisible(false);
        // A savedPosition of 0 means there is nothing to restore. It is reset after seeking so
        // later play events do not seek again.
        if (activity.savedPosition != 0) {
            // 跳转到保存的播放位置
            AudioPlayer.getInstance(activity).seekTo(activity.savedPosition);
            activity.savedPosition = 0;
        }
        if (PlayerServiceController.getInstance().getService() != null
                && PlayerServiceController.getInstance().getService().getCurrentChapter() != null) {
            // The activity's chapter is replaced only when the service has one. Otherwise the
            // previous chapter stays.
            activity.currentChapter = PlayerServiceController.getInstance().getService().getCurrentChapter();
        }

        activity.refreshPlayButton();
        // 手动刷新播放进度
        activity.updatePlaybackProgress();
        // The title is refreshed after currentChapter is updated, so it shows the chapter now
        // playing.
        activity.refreshChapterTitle();
        if (activity.volumeDialog != null) {
            activity.volumeDialog.notifyAdapterChanged();
        }
    }

    @Override
    public void prepare() {
        activity.setLoadingVisible(true);
    }

    @Override
    public void onBufferingStart() {
        activity.setLoadingVisible(true);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }
}
