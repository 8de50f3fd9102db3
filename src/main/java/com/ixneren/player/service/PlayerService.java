/*
 * Plays a book's chapters as streamed audio and holds the state the helper classes share:
 * playInfo, the flattened chapters list, the readiness flag and the listening-time fields. For a
 * book not yet loaded, play stores its arguments in playInfo and starts LoadChaptersThread; the
 * handler then marks the chapters ready and calls play again with the stored values. Start
 * intents, notification buttons, wire controls and player completion all reach playback through
 * play, playNext, playPrevious and pausePlayback, which block chapters from the free count onward
 * unless AdFreeChecker reports ad-free. onCreate registers the listeners and onDestroy removes
 * them.
 */
package com.ixneren.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.player.PlayRecordManager;
import com.ixneren.player.manager.PlayerServiceManagerCenter;
import com.ixneren.player.manager.PlayerSuspendControllerManagerCenter;
import com.ixneren.player.notification.NotificationCallback;
import com.ixneren.player.notification.NotificationController;
import com.ixneren.player.playback.PlaybackInfo;
import com.ixneren.player.util.PlayerSettings;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.utils.BookInfoLoader;
import com.cysanor.player.drivebywire.DriveByWireCallback;
import com.cysanor.player.drivebywire.DriveByWireManagerCenter;
import com.cysanor.player.phonelistener.PhoneListenerManager;
import com.cysanor.player.drivebywire.MediaButtonRegistrar;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerListener;
import com.cysanor.player.player.PlayerManagerCenter;
import com.xiadu.book.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayerService extends Service {
    private static final String TAG = "PlayerService";
    private static final String WAKE_LOCK_TAG = "playerLock";

    public static final String ACTION_START = "action_start";

    public static final String EXTRA_BOOK_ID = "parameter_book_id";
    public static final String EXTRA_BOOK_NAME = "parameter_book_name";
    public static final String EXTRA_AUTHOR = "parameter_author";
    public static final String EXTRA_BOOK_COVER = "parameter_book_cover";
    public static final String EXTRA_FREE_COUNT = "parameter_free_count";
    public static final String EXTRA_POSITION = "parameter_position";
    /**
     * Must match the what value that LoadChaptersThread sends and PlayerServiceHandler handles,
     * and both use the literal 100.
     */
    private static final int MSG_CHAPTERS_LOADED = 100;

    /**
     * 15000 ms is the step for both seekForward and seekBackward.
     */
    private static final int SEEK_STEP_MS = 15 * 1000;

    /**
     * Package-visible so the loader thread, handler and callbacks can read it. After startNewBook
     * or play, chapterIndex holds the free chapter count and progress holds the chapter's position
     * in chapters.
     */
    PlaybackInfo playInfo;

    /**
     * Set by play from chapters at playInfo's progress and cleared by stopAndReset.
     * saveListeningRecord and reportProgress read it.
     */
    private Chapter currentChapter;

    private PlayerBinder binder = new PlayerBinder(this);

    /**
     * Created in onCreate, acquired by PlayerCallback.play and released on pause or destroy.
     * onDestroy nulls it after releasing it, so every user checks for null.
     */
    WifiManager.WifiLock wifiLock;

    /**
     * Filled from LoadChaptersThread on a background thread. play and navigation read it once
     * chaptersReady is true.
     */
    List<Chapter> chapters = new ArrayList<>();

    /**
     * Cleared by startNewBook and set by the handler when the chapters-loaded message arrives.
     * playNext and playPrevious refuse to act while it is false.
     */
    boolean chaptersReady = false;

    /**
     * PlayerCallback.play stamps startTimeMillis only while this flag is true. reportElapsedTime
     * resets both fields so that the next play starts a new session.
     */
    boolean needStartTime = true;
    long startTimeMillis = 0L;

    /**
     * Built with the no-argument Handler constructor while the service is constructed, so the
     * loader thread's message is handled on the thread that constructed the service.
     */
    Handler handler = new PlayerServiceHandler(this);

    private DriveByWireCallback driveByWireListener = new DriveByWireListener(this);

    private NotificationCallback notificationListener = new NotificationListener(this);

    private PlayerListener playerListener = new PlayerCallback(this);

    /**
     * Shows a short toast while chapters are still loading, so a navigation tap during loading is
     * rejected visibly instead of silently.
     */
    private boolean isChapterReady() {
        if (!chaptersReady) {
            Toast.makeText(PlayerService.this, "章节还未准备好", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Called once from onCreate. Each registration here has a matching removal in
     * unregisterListeners, so adding a registration means adding both.
     */
    private void registerListeners() {
        // 注册播放器监听
        PlayerManagerCenter.getInstance().addListener(playerListener);
        // 注册来电监听
        PhoneListenerManager.getInstance(this).startListening();
        // 注册耳机线控广播
        MediaButtonRegistrar.getInstance(this).register();
        // 注册线控监听
        DriveByWireManagerCenter.getInstance().addListener(driveByWireListener);
        // 注册通知栏监听
        NotificationController.getInstance(this).addListener(notificationListener);
    }

    private void reportProgress() {
        // Runs only when GlobalApp.currentBookId is empty or names another book, and only once
        // chapters exist. It stores the current chapter id with empty and zero position values,
        // then refreshes the shelf entry.
        if (TextUtils.isEmpty(GlobalApp.currentBookId) || !GlobalApp.currentBookId.equals(playInfo.getBookId())) {
            if (chapters != null && chapters.size() != 0) {
                BookInfoLoader.updateReadProgress(playInfo.getBookId(), "", currentChapter.getId(), 0, 0);
                updateShelfProgress();
            }
        }
    }

    /**
     * Saves nothing while the position is zero or less, so no record is written before playback
     * has advanced. Otherwise it stores the book, chapter and playInfo fields together with the
     * position and duration in milliseconds.
     */
    final void saveListeningRecord() {
        int position = AudioPlayer.getInstance(this).getCurrentPosition();
        int duration = AudioPlayer.getInstance(this).getDuration();
        if (position <= 0) {
            return;
        }

        PlayRecordManager.getInstance().saveRecord(playInfo.getBookId(),
                playInfo.getBookName(), currentChapter.getId(), currentChapter.getName(), playInfo.getChapterName(), playInfo.getChapterId(), playInfo.getChapterIndex(), playInfo.getProgress(), position, duration);
    }

    private void reportElapsedTime() {
        if (playInfo == null || TextUtils.isEmpty(playInfo.getBookId())) {
            return;
        }
        // A zero start time means no session was stamped since the last report, so a second pause
        // in a row reports nothing.
        if (startTimeMillis == 0) {
            return;
        }
        // Elapsed time is counted in whole seconds and shown in minutes with two decimals: 90000
        // ms gives 90 s and "1.50".
        long elapsedTime = (System.currentTimeMillis() - startTimeMillis) / 1000;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String playTime = String.valueOf(decimalFormat.format(elapsedTime / 60f));
        StatisticsManager.getInstance().trackEvent(playInfo.getBookId(), "2536", "3-2", playTime);
        RecReporter.getInstance().stayItem(RecReporter.getInstance().getValue(playInfo.getBookId()), playInfo.getBookId(), -102, (int) elapsedTime);
        // Resetting lets PlayerCallback.play stamp a fresh start time on the next play event.
        needStartTime = true;
        startTimeMillis = 0;
    }

    final void reportPlayEnd() {
        int position = AudioPlayer.getInstance(this).getCurrentPosition();
        if (playInfo != null) {
            // position / 1000 truncates to whole seconds, so 125400 ms becomes "125".
            SensorsTracker.getInstance().trackAudioBookEvent("end_play_book", playInfo.getBookId(), playInfo.getBookName(), playInfo.getChapterId(), "play_time", position / 1000 + "");
        }
    }

    private void updateShelfProgress() {

        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Progress is zero-based, so one is added before dividing. Progress 4 of 10 chapters gives
        // 0.5, shown as a percentage such as 50%, and progress 0 of 3 gives 1/3, shown with at
        // most two fraction digits as 33.33%.
        String result = numberFormat.format((float) (playInfo.getProgress() + 1) / (float) chapters.size());

        com.ixneren.dbservice.aidl.ShelfBook shelfBook = BookshelfManager.getInstance().getShelfBook(playInfo.getBookId());

        // A book that is not on the shelf gets no update and no message.
        if (shelfBook != null) {

            if (!TextUtils.isEmpty(result)) {
                shelfBook.setReadChapter(result);
            }

            shelfBook.setLastReadTime(System.currentTimeMillis());

            BookshelfManager.getInstance().updateBook(shelfBook);

            // Posts the updated shelf book through MessageCenter under what 520, so receivers of
            // that code get the new progress and read time.
            Message msg = new Message();
            msg.what = 520;
            msg.obj = shelfBook;
            MessageCenter.sendMessage(msg);
        }
    }

    private void unregisterListeners() {
        // Undoes registerListeners for the player, phone, media-button, wire-control and notification listeners.
        PlayerManagerCenter.getInstance().removeListener(playerListener);
        PhoneListenerManager.getInstance(this).stopListening();
        MediaButtonRegistrar.getInstance(this).unregister();
        DriveByWireManagerCenter.getInstance().removeListener(driveByWireListener);
        NotificationController.getInstance(this).removeListener(notificationListener);
    }

    /// 播放上一章
    public void playPrevious() {
        // Returns early while chapters are loading. At the first chapter (progress 0), it only
        // shows a toast.
        if (!isChapterReady()) {
            return;
        }
        if (playInfo.getProgress() > 0) {
            int nextProgress = playInfo.getProgress() - 1;
            // With a free count of 20 held in chapterIndex, stepping back to index 20 or higher
            // pauses playback and reports a VIP chapter instead of playing.
            if (!AdFreeChecker.isAdFree() && nextProgress >= playInfo.getChapterIndex()) {
                pausePlayback();
                Toast.makeText(this, "当前为VIP章节", Toast.LENGTH_SHORT).show();
                PlayerServiceManagerCenter.getInstance().vipChapter();
                return;
            }

            // A chapter whose mp3Exist is 0 is refused with a toast and progress is left
            // unchanged, so the user stays on the current chapter.
            if (chapters.get(nextProgress).getMp3Exist() == 0) {
                ToastUtil.showToast(R.string.txt_have_not_listener_info);
                return;
            }

            // Progress moves only after every check passes. play then re-checks the position and
            // loads that chapter.
            playInfo.setProgress(nextProgress);
            play(playInfo.getBookId(), playInfo.getBookName(), playInfo.getChapterId(),
                    playInfo.getChapterName(), playInfo.getChapterIndex(), playInfo.getProgress());
        } else {
            Toast.makeText(this, "已经是第一章了", Toast.LENGTH_SHORT).show();
        }
    }

    public void resumePlayback() {
        AudioPlayer.getInstance(this).start();
    }

    /// 停止播放并重置
    public void stopAndReset() {
        // Pausing first reports the elapsed listening time. Removing the handler messages keeps a
        // pending chapters-loaded message from restarting play after the reset.
        pausePlayback();
        handler.removeCallbacksAndMessages(null);
        // Saved before stop and before currentChapter is cleared, because the record reads the
        // current position and chapter.
        saveListeningRecord();
        AudioPlayer.getInstance(this).stop();
        if (NotificationController.getInstance(this).isShowing()) {
            NotificationController.getInstance(this).hide();
        }

        currentChapter = null;
        // The null book id makes the next play call treat any book as new and reload its chapters.
        playInfo.setBookId(null);
        playInfo.setBookName(null);
        playInfo.setChapterId(null);
        playInfo.setChapterName(null);
        playInfo.setChapterIndex(0);
        playInfo.setProgress(0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 绑定通知栏
        NotificationController.getInstance(this).attachService(this);
        // 初始化WiFi锁
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WIFI_MODE_FULL keeps Wi-Fi active while the lock is held during streaming.
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, PlayerService.WAKE_LOCK_TAG);

        // 注册所有监听
        registerListeners();

        playInfo = new PlaybackInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released and nulled here, so the null checks in PlayerCallback skip the lock from now
        // on.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }

        // 释放播放器
        stopAndReset();

        // 取消注册所有监听
        unregisterListeners();

        // 解绑通知栏
        NotificationController.getInstance(this).detachService(this);
        if (NotificationController.getInstance(this).isShowing()) {
            NotificationController.getInstance(this).hide();
        }
        AudioPlayer.getInstance(this).stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_START:
                        // Missing free-count or position extras default to -1. A position of -1
                        // makes play return at its range check once the chapters have loaded.
                        play(intent.getStringExtra(EXTRA_BOOK_ID),
                                intent.getStringExtra(EXTRA_BOOK_NAME),
                                intent.getStringExtra(EXTRA_AUTHOR),
                                intent.getStringExtra(EXTRA_BOOK_COVER),
                                intent.getIntExtra(EXTRA_FREE_COUNT, -1),
                                intent.getIntExtra(EXTRA_POSITION, -1));
                        break;
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    public PlaybackInfo getPlayInfo() {
        return playInfo;
    }

    /// 快进15秒
    public void seekForward() {
        int progressTime = AudioPlayer.getInstance(this).getCurrentPosition();
        progressTime += SEEK_STEP_MS;
        // Near the end, the target is pulled back one step from the duration. At 50000 ms of 60000
        // ms, 65000 would overshoot, so it seeks to 45000.
        if (progressTime >= AudioPlayer.getInstance(this).getDuration()) {
            progressTime = AudioPlayer.getInstance(this).getDuration() - SEEK_STEP_MS;
        }
        AudioPlayer.getInstance(this).seekTo(progressTime);
    }

    /// 快退15秒
    public void seekBackward() {
        int progressTime = AudioPlayer.getInstance(this).getCurrentPosition();
        progressTime -= SEEK_STEP_MS;
        // Clamped at 0, so from 8000 ms the target of -7000 becomes 0.
        if (progressTime < 0) {
            progressTime = 0;
        }
        AudioPlayer.getInstance(this).seekTo(progressTime);
    }

    /// 播放下一章
    public void playNext() {
        if (!isChapterReady()) {
            return;
        }
        // Stops at the last index, chapters.size() - 1. With 10 chapters, progress 9 only shows
        // the last-chapter toast.
        if (playInfo.getProgress() < chapters.size() - 1) {
            int nextProgress = playInfo.getProgress() + 1;
            // Same free-count gate as playPrevious: moving forward to an index at or past
            // chapterIndex pauses and signals a VIP chapter instead.
            if (!AdFreeChecker.isAdFree() && nextProgress >= playInfo.getChapterIndex()) {
                pausePlayback();
                Toast.makeText(this, "当前为VIP章节", Toast.LENGTH_SHORT).show();
                PlayerServiceManagerCenter.getInstance().vipChapter();
                return;
            }

            if (chapters.get(nextProgress).getMp3Exist() == 0) {
                ToastUtil.showToast(R.string.txt_have_not_listener_info);
                return;
            }

            playInfo.setProgress(nextProgress);
            play(playInfo.getBookId(), playInfo.getBookName(), playInfo.getChapterId(),
                    playInfo.getChapterName(), playInfo.getChapterIndex(), playInfo.getProgress());
        } else {
            Toast.makeText(this, "已经是最后一章了", Toast.LENGTH_SHORT).show();
        }
    }

    public void pausePlayback() {
        // Reports listening time before pausing, which also resets the session start for the next
        // play.
        reportElapsedTime();
        AudioPlayer.getInstance(this).pause2();
    }

    /**
     * Stores the arguments in playInfo, empties chapters and clears chaptersReady before starting
     * the loader, so the handler's later call to play finds this book's id and position.
     */
    private void startNewBook(String bookId, String bookName, String author, String bookCover,
                              int freeCount, int position) {
        playInfo.setBookId(bookId);
        playInfo.setBookName(bookName);
        playInfo.setChapterId(author);
        playInfo.setChapterName(bookCover);
        playInfo.setChapterIndex(freeCount);
        playInfo.setProgress(position);
        chapters.clear();
        chaptersReady = false;
        new LoadChaptersThread(this).start();
    }

    private void updateNotification(String bookId, String bookName, String chapterId, String chapterName) {
        // Updates the notification text and shows it. updatePlayState calls show again to redraw
        // it.
        NotificationController.getInstance(this).updateInfo(bookId, bookName, chapterId, chapterName);
        NotificationController.getInstance(this).show();
    }

    public void play(String bookId, String bookName, String author, String bookCover, int freeCount, int position) {
        // With no network there is no playback and no change to the state.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
            return;
        }
        // The non-Wi-Fi toast appears at most once while GlobalApp.wifiWarningShown stays true.
        if (!GlobalApp.wifiWarningShown && !NetworkUtils.isWifi()) {
            GlobalApp.wifiWarningShown = true;
            ToastUtil.showToast(R.string.txt_is_not_wifi);
        }
        // An empty chapter list, no current book or a different book id all route to startNewBook.
        // Playback continues when the loader's message brings control back here.
        if (chapters == null || chapters.size() <= 0 || playInfo.getBookId() == null || !playInfo.getBookId().equals(bookId)) {
            startNewBook(bookId, bookName, author, bookCover, freeCount, position);
            return;
        }

        // Out-of-range positions return silently with no toast. With 10 chapters, the valid
        // positions are 0 to 9.
        if (position < 0 || position > chapters.size() - 1) {
            return;
        }

        // Free-count gate: ad-free users can play any chapter. Otherwise, with a free count of 20,
        // positions 0 to 19 play and position 20 falls to the VIP branch.
        if (AdFreeChecker.isAdFree() || position < playInfo.getChapterIndex()) {
            playInfo.setBookId(bookId);
            playInfo.setBookName(bookName);
            playInfo.setChapterId(author);
            playInfo.setChapterName(bookCover);
            playInfo.setChapterIndex(freeCount);
            playInfo.setProgress(position);
            // 获取音频URL
            currentChapter = chapters.get(playInfo.getProgress());
            // The audio URL is the API domain, a slash and the chapter's mp3 path.
            String url = UrlManager.ApiEndpoints.getInstance().getDomainName() + "/" + currentChapter.getMp3Path();

            // 更新通知栏
            updateNotification(playInfo.getBookId(), currentChapter.getName(),
                    playInfo.getChapterId(), playInfo.getChapterName());

            // 设置数据源
            AudioPlayer.getInstance(this).setDataSource(url);

            PlayerSuspendControllerManagerCenter.getInstance().onPlayerChanged(this, playInfo.getBookId(), playInfo.getChapterName());

            // Runs after currentChapter is set, because reportProgress reads its id.
            reportProgress();

            StatisticsManager.getInstance().trackEvent(playInfo.getBookId(), "2536", "3-1", currentChapter.getId());

            if (playInfo != null) {
                SensorsTracker.getInstance().trackAudioBookEvent("play_audio_book", playInfo.getBookId(), playInfo.getBookName(), playInfo.getChapterId(), "play_chapter_id", currentChapter.getId());
                RecReporter.getInstance().clickPage(RecReporter.getInstance().getValue(playInfo.getBookId()), playInfo.getBookId(), -102);
            }
        } else {
            // Pausing first also reports the elapsed time. The toast and the vipChapter notice
            // then tell the user why playback stopped.
            pausePlayback();
            Toast.makeText(this, R.string.txt_current_chapter_is_vip, Toast.LENGTH_SHORT).show();
            PlayerServiceManagerCenter.getInstance().vipChapter();
        }
    }

    /** Keeps the player's current speed as the saved speed. */
    public void updateSpeed() {
        PlayerSettings.getInstance().setSpeed(AudioPlayer.getInstance(this).getSpeed2());
    }

    /** Redraws the notification for the current play state. */
    public void updatePlayState() {
        // Shows again only if the notification is already visible, so a hidden notification stays
        // hidden.
        if (NotificationController.getInstance(this).isShowing()) {
            NotificationController.getInstance(this).show();
        }
    }

    /**
     * Returns the live list, which the loader thread appends to.
     */
    public List<Chapter> getChapters() {
        return chapters;
    }

    public Chapter getCurrentChapter() {
        return currentChapter;
    }
}
