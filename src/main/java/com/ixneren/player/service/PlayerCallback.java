/*
 * Reacts to AudioPlayer events for PlayerService and shares its Wi-Fi lock and listening-time
 * fields. Playing acquires the lock and stamps the session start once. Pausing releases the lock,
 * saves the record and reports the end of play when the pause was not manual. Completion advances
 * to the next chapter, so chapters play one after another until playNext stops at the last
 * chapter, a VIP chapter or a chapter without audio.
 */
package com.ixneren.player.service;

import android.os.Build;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.player.util.PlayerSettings;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerListener;
import com.xiadu.book.R;

class PlayerCallback implements PlayerListener {

    final PlayerService service;

    PlayerCallback(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onPause(boolean manual) {
        if (service.wifiLock != null) {
            if (service.wifiLock.isHeld()) {
                service.wifiLock.release();
            }
        }
        service.saveListeningRecord();
        if (!manual) {
            service.reportPlayEnd();
        }
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onCompletion() {
        service.playNext();
    }

    @Override
    public void error() {
        ToastUtil.showToast(R.string.txt_chapter_info_error);
    }

    @Override
    public void play() {
        if (service.wifiLock != null) {
            service.wifiLock.acquire();
        }
        // needStartTime goes back to true only in reportElapsedTime, so a pause that does not go
        // through pausePlayback keeps the earlier start time.
        if (service.needStartTime) {
            service.needStartTime = false;
            service.startTimeMillis = System.currentTimeMillis();
        }

        // Reapplies the saved speed when it differs from the player's speed. This happens only on
        // API 23 and above, and only when the network check does not restrict playback speed.
        if (!NetworkUtils.isPlaybackSpeedRestricted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && AudioPlayer.getInstance(service).getSpeed2() != PlayerSettings.getInstance().getSpeed()) {
            AudioPlayer.getInstance(service).setSpeed(PlayerSettings.getInstance().getSpeed());
        }
    }

}
