/*
 * Runs a full-screen audiobook player page for one book whose id arrives in the launch intent.
 * onCreate wires up the views, dialogs and listeners, starts chapter loading and asks
 * PlayerDataManager for the book detail. The detail and recommendations come back through the
 * PlayerDataListener callbacks. Chapter readiness arrives as a message on the main-thread
 * PlayerHandler, which then restores the saved chapter and position. Playback lives in the shared
 * player service behind PlayerServiceController, so most controls first check that the service
 * exists and holds this same book, and otherwise start playback fresh; while audio plays, a
 * self-rescheduling handler message keeps the seek bar in step with AudioPlayer.
 */
package com.ixneren.player;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.view.AdvertManager;
import com.ixneren.dbservice.aidl.ReadProgressInfo;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.player.adapter.PlayerLookAdapter;
import com.ixneren.player.dialog.PlayerSpeedDialog;
import com.ixneren.player.dialog.PlayerVolumeDialog;
import com.ixneren.player.manager.PlayerServiceListener;
import com.ixneren.player.manager.PlayerServiceManagerCenter;
import com.ixneren.player.pop.PlayerMorePop;
import com.ixneren.player.service.PlayerServiceController;
import com.ixneren.player.util.PlayerSettings;
import com.ixneren.player.widget.PlayerSeekBar;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.index.entity.BookRecommendBean;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.dialog.ReadAddBookDialog;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.ExpandableTextView;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.content.BookStoreReadHelper;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.utils.BookInfoLoader;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerListener;
import com.cysanor.player.player.PlayerManagerCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Besides being the page, the activity is its own click listener for every control, the data
 * listener for PlayerDataManager and the item listener for the recommendation grid.
 */
public class PlayerActivity extends AnalyticsSupportedActivity implements
        View.OnClickListener, PlayerDataManager.PlayerDataListener, CommonAdapter.OnItemClickListener {

    /**
     * Intent key for the book id. instance() writes it and initIntent() reads it back, so both
     * must keep using this constant.
     */
    public static final String EXTRA_BOOK_ID = "flag_player_act_book_id";
    static final String TAG = "PlayerActivity";
    /**
     * Scroll distance in dp, converted to pixels and passed to the scroll listener as its
     * threshold.
     */
    private static final int SCROLL_THRESHOLD_DP = 350;
    /**
     * Handler message that refreshes the seek bar and, while this book plays, schedules the next
     * refresh.
     */
    private static final int MSG_PROGRESS = 1;
    /**
     * Handler message that marks chapters as loaded, restores the reading state and starts the
     * progress refresh.
     */
    private static final int MSG_CHAPTER_READY = 2;
    /**
     * Player times are in milliseconds and the seek bar works in seconds, so player values are
     * divided by this.
     */
    private static final int MS_PER_SECOND = 1000;
    public static final String REWARD_AD_KEY = "GG-88";
    BookDetail bookDetail;
    /**
     * Built lazily in onClick from bookDetail once its id parses as a number; while it is null,
     * addToBookShelf only shows a loading toast.
     */
    ShelfBook shelfBook;
    String bookId;
    ReadVipPermissionDialog vipDialog;
    ReadVipPermissionDialog vipDialogAlt;
    private PlayerMorePop morePop;
    PlayerVolumeDialog volumeDialog;
    /**
     * Position in milliseconds taken from the saved play record when playback is started from that
     * record.
     */
    int savedPosition = 0;
    /**
     * Holds the inverse of the chosen speed rather than the speed itself; updatePlaybackProgress
     * multiplies the refresh interval by it.
     */
    float playbackSpeed = 1.0f;
    /**
     * Starts as an empty list in initChapter, so index lookups give -1 until chapters have been
     * filled in.
     */
    List<Chapter> chapters;
    /**
     * Chapter the page shows when the service is not playing this book; set in restoreReadingState
     * and left unchanged by jumpToChapter.
     */
    Chapter currentChapter;
    PlayerHandler mHandler;
    Button controllerButton;
    private ImageView lessFifteenButton;
    private ImageView addFifteenButton;
    private ImageView coverImage;
    private TextView nameText;
    private TextView authorText;
    private ImageView previousButton;
    private ImageView nextButton;
    private PlayerSeekBar seekBar;
    private ImageView controllerIcon;
    private TextView addShelfText;
    private TextView speedText;
    private TextView readText;
    private TextView volumeText;
    private ImageView closeButton;
    private ImageView moreButton;
    private TextView tvType;
    private ExpandableTextView descText;
    private TextView tvLookChange;
    private ImageView ivVip;
    private RecyclerView rvLook;
    /**
     * The up to three books shown in the recommendation grid; the adapter is built over this same
     * list object.
     */
    private List<BookDetail> lookBooks;
    private PlayerLookAdapter lookAdapter;
    private NestedScrollView scrollView;
    View titleLine;
    private FrameLayout loadingLayout;
    private PlayerSpeedDialog speedDialog;
    /**
     * Full recommendation list from the last load; the grid is resampled from it on each change
     * tap.
     */
    private List<BookDetail> recommendBooks;
    private String fromSource;
    /**
     * Saved playback record for this book, or null when there is none; it is compared with
     * currentChapter to decide whether to resume at a saved position.
     */
    private ReadProgressInfo progressInfo;
    /**
     * Set to true only when PlayerHandler handles MSG_CHAPTER_READY. The read and directory
     * controls refuse to act before that, and so do previous and next unless the service already
     * holds this book.
     */
    private boolean chapterLoaded = false;
    AdvertData advert;
    /**
     * The listener objects are kept in fields so that onDestroy can remove the exact instances
     * registerPlayerListeners added.
     */
    private PlayerServiceListener serviceListener = new PlayerAdListener(this);
    private PlayerSpeedDialog.OnSpeedChangeListener speedListener = new PlayerSpeedListener(this);
    private PlayerVolumeDialog.OnVolumeSelectListener volumeListener = new PlayerVolumeListener(this);
    private PlayerListener playerListener = new PlayerEventListener(this);
    /**
     * Fills in the cover, author, summary, category and directory dialog data from bookDetail, and
     * does nothing until the detail has loaded. The cover goes into a custom target, so the
     * drawable can be turned into a bitmap and passed through ShelfCoverBitmaps before it is
     * shown.
     */
    private void bindBookInfo() {
        if (bookDetail != null) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.default_book_bg_small)
                    .placeholder(R.drawable.default_book_bg_small);
            Glide.with(this).load(bookDetail.getCover()).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Bitmap bitmap = ShelfCoverBitmaps.drawableToBitmap(resource);
                    coverImage.setImageBitmap(ShelfCoverBitmaps.createBookCover(bookDetail.getCover(), bitmap));
                }
            });
            authorText.setText(bookDetail.getAuthor());
            descText.setContent(bookDetail.getSummary());
            // The category label is made visible only when a name exists, so an empty category
            // leaves the view as the layout defines it.
            if (!TextUtils.isEmpty(bookDetail.getCategoryName())) {
                tvType.setText(bookDetail.getCategoryName());
                tvType.setVisibility(View.VISIBLE);
            }
            // Along with the id and name, the directory dialog needs the free chapter count and
            // book type.
            volumeDialog.setBookInfo(bookDetail.getBookId(), bookDetail.getName(), bookDetail.getFreeChapterNumber(), bookDetail.getType());
        }
    }

    /**
     * Shows the pause state only when the service exists, reports a non-empty book id equal to
     * this page's id, and the player is playing. Every other case shows the play state, including
     * another book playing. The large icon and the button's left drawable are switched together.
     */
    final void refreshPlayButton() {
        Drawable drawable = null;
        if (PlayerServiceController.getInstance().getService() != null && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)) {
            if (AudioPlayer.getInstance(this).isPlaying()) {
                controllerIcon.setImageResource(R.drawable.ic_player_pause);
                controllerButton.setText("暂停");
                drawable = GlobalApp.getInstance().getResources().getDrawable(R.drawable.ic_player_small_pause);
            } else {
                controllerIcon.setImageResource(R.drawable.ic_player_start);
                controllerButton.setText("播放");
                drawable = GlobalApp.getInstance().getResources().getDrawable(R.drawable.ic_player_small_start);
            }
        } else {
            controllerIcon.setImageResource(R.drawable.ic_player_start);
            controllerButton.setText("播放");
            drawable = GlobalApp.getInstance().getResources().getDrawable(R.drawable.ic_player_small_start);
        }
        controllerButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Copies the player's duration, position and buffer level into the seek bar in seconds, then
     * schedules itself again. The chain continues only while the player is playing and the service
     * holds this book, so pausing or a book change ends the loop until MSG_PROGRESS is sent again.
     */
    final void updatePlaybackProgress() {
        if (AudioPlayer.getInstance(this).isPlaying()) {
            if (PlayerServiceController.getInstance().getService() != null && bookId.equals(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())) {
                seekBar.setMaxProgress(AudioPlayer.getInstance(this).getDuration() / MS_PER_SECOND);
                seekBar.setCurrentProgress(AudioPlayer.getInstance(this).getCurrentPosition() / MS_PER_SECOND);
                // The buffer percentage is scaled to seconds: 40 percent of a 300-second chapter
                // gives 40 * 300 / 100 = 120.
                seekBar.setCacheProgress(AudioPlayer.getInstance(this).getBufferPercent()
                        * (AudioPlayer.getInstance(this).getDuration() / MS_PER_SECOND) / 100);
                // The delay is 1000 ms times playbackSpeed, the inverse of the chosen speed. At 2x
                // speed that is 0.5 * 1000 = 500 ms between refreshes.
                mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, (long) (playbackSpeed * MS_PER_SECOND));
            }
        }
    }

    /**
     * Shows the service's current chapter name and marks that chapter in the directory dialog, but
     * only while the service holds this book.
     */
    final void refreshChapterTitle() {
        if (PlayerServiceController.getInstance().getService() != null && bookId.equals(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())) {
            nameText.setText(PlayerServiceController.getInstance().getService().getCurrentChapter().getName());
            volumeDialog.setPlayingChapterId(PlayerServiceController.getInstance().getService().getCurrentChapter().getId());
        }
    }

    /**
     * Builds the share payload from bookDetail, or returns null before the detail has loaded, so
     * callers must handle null. The cover address goes under the content URL key, and the landing
     * URL is derived from the book id.
     */
    final ContentValues cloneShareEntry() {
        if (bookDetail != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("share_title", "《" + bookDetail.getName() + "》");
            contentValues.put("share_desc", bookDetail.getSummary());
            contentValues.put("share_contenturl", bookDetail.getCover());
            contentValues.put("share_targeturl", UrlManager.getShareLandingUrl(bookDetail.getBookId()));
            contentValues.put("share_bookId", bookId);
            contentValues.put("share_bookName", bookDetail.getName());
            contentValues.put("share_bookAuthor", bookDetail.getAuthor());
            return contentValues;
        }
        return null;
    }

    /**
     * Resets the list and hands off to ChapterLoader. The page treats chapters as ready only once
     * MSG_CHAPTER_READY reaches PlayerHandler.
     */
    private void initChapter() {
        chapters = new ArrayList<>();
        ChapterLoader chapterLoader = new ChapterLoader(this);
        chapterLoader.start();
    }

    /**
     * Reads the book id and source tag written by instance(); either can be null if the activity
     * is started some other way.
     */
    private void initIntent() {
        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        fromSource = getIntent().getStringExtra("from");
    }

    /**
     * Requests the ad registered under REWARD_AD_KEY, with PlayerAdvertListener receiving the
     * outcome.
     */
    private void initReward() {
        AdManager.loadAdWithListener(REWARD_AD_KEY, -1, new PlayerAdvertListener(this));
    }

    /**
     * Looks up every view, routes all controls to onClick and makes the scroll view non-focusable.
     * It must run before any method that reads these view fields.
     */
    private void initView() {
        scrollView = findViewById(R.id.sv_player);
        titleLine = findViewById(R.id.v_player_title_line);
        closeButton = findViewById(R.id.iv_player_close);
        moreButton = findViewById(R.id.iv_player_more);
        addShelfText = findViewById(R.id.tv_player_add);
        coverImage = findViewById(R.id.iv_player_cover);
        nameText = findViewById(R.id.tv_player_name);
        authorText = findViewById(R.id.tv_player_author);
        lessFifteenButton = findViewById(R.id.iv_player_less_fifteen);
        addFifteenButton = findViewById(R.id.iv_player_add_fifteen);
        previousButton = findViewById(R.id.iv_player_previous);
        nextButton = findViewById(R.id.iv_player_next);
        seekBar = findViewById(R.id.psb_player);
        controllerIcon = findViewById(R.id.iv_player_controller);
        loadingLayout = findViewById(R.id.fl_player_controller_loading);
        controllerButton = findViewById(R.id.btn_player_controller);
        speedText = findViewById(R.id.tv_player_speed);
        readText = findViewById(R.id.tv_player_read);
        volumeText = findViewById(R.id.tv_player_volume);
        descText = findViewById(R.id.etv_player_des);
        tvType = findViewById(R.id.tv_player_type);
        tvLookChange = findViewById(R.id.tv_player_look_change);
        ivVip = findViewById(R.id.iv_player_vip);
        rvLook = findViewById(R.id.rv_player_look);

        scrollView.setFocusable(false);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        addShelfText.setOnClickListener(this);
        controllerIcon.setOnClickListener(this);
        controllerButton.setOnClickListener(this);
        lessFifteenButton.setOnClickListener(this);
        addFifteenButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        readText.setOnClickListener(this);
        volumeText.setOnClickListener(this);
        ivVip.setOnClickListener(this);
        tvLookChange.setOnClickListener(this);
    }

    /**
     * Builds the launch intent with the same keys that initIntent reads.
     */
    public static Intent instance(Context context, String bookId, String fromSource) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra("from", fromSource);
        return intent;
    }

    /**
     * Registers on the shared player and service centers. onDestroy removes both, so the centers
     * do not keep calling a finished page.
     */
    private void registerPlayerListeners() {
        PlayerManagerCenter.getInstance().addListener(playerListener);
        PlayerServiceManagerCenter.getInstance().addListener(serviceListener);
    }

    /**
     * The adapter wraps lookBooks itself, and refreshLookList refills that list before notifying
     * the adapter. The three grid columns match the three books refreshLookList samples.
     */
    private void initLookList() {
        lookBooks = new ArrayList<>();
        recommendBooks = new ArrayList<>();
        lookAdapter = new PlayerLookAdapter(this, lookBooks);
        rvLook.setAdapter(lookAdapter);
        rvLook.setLayoutManager(new GridLayoutManager(this, 3));
        lookAdapter.setOnItemClickListener(this);
    }

    /**
     * Chooses the chapter to show and sets the seek bar. The chapter comes from the reader's
     * record first, then from the saved play record, then falls back to the first chapter. If the
     * service already holds this book, the live player's duration and position and the service's
     * chapter name take precedence over the saved data.
     */
    private void restoreReadingState() {
        progressInfo = PlayRecordManager.getInstance().findRecord(bookId);
        ReaderRecordInfo readInfo = BookInfoLoader.getReadRecord(bookId);
        if (readInfo != null && !TextUtils.isEmpty(readInfo.getChapterId())) {
            currentChapter = findChapterById(readInfo.getChapterId());
        }
        if (currentChapter == null && progressInfo != null && !TextUtils.isEmpty(progressInfo.getChapterId())) {
            currentChapter = findChapterById(progressInfo.getChapterId());
        }
        if (currentChapter == null) {
            // Fallback used when neither record names a chapter that is found in the list.
            currentChapter = chapters.get(0);
        }
        if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getName())) {
            nameText.setText(currentChapter.getName());
        }
        if (PlayerServiceController.getInstance().getService() != null && PlayerServiceController.getInstance().getService().getPlayInfo() != null
                && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)
                && PlayerServiceController.getInstance().getService().getCurrentChapter() != null) {
            seekBar.setMaxProgress(AudioPlayer.getInstance(this).getDuration() / MS_PER_SECOND);
            seekBar.setCurrentProgress(AudioPlayer.getInstance(this).getCurrentPosition() / MS_PER_SECOND);
            if (PlayerServiceController.getInstance().getService().getCurrentChapter() != null) {
                if (!TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getCurrentChapter().getName())) {
                    nameText.setText(PlayerServiceController.getInstance().getService().getCurrentChapter().getName());
                }
                if (currentChapter != null) {
                    StatisticsManager.getInstance().logEvent(bookId, "2536", "2-1", PlayerServiceController.getInstance().getService().getCurrentChapter().getId());
                    volumeDialog.setPlayingChapterId(PlayerServiceController.getInstance().getService().getCurrentChapter().getId());
                }
            }
        } else {
            // Seek bar cases when the service is not on this book. If the saved record matches the
            // shown chapter, its millisecond values are shown in seconds, so 245000 and 61000
            // become 245 and 61. If the record is for another chapter, the chapter's own length is
            // shown from zero. With no record, the chapter length or zero is used.
            if (progressInfo != null && currentChapter != null && progressInfo.getChapterId().equals(currentChapter.getId())) {
                seekBar.setMaxProgress((int) progressInfo.getDuration() / MS_PER_SECOND);
                seekBar.setCurrentProgress((int) progressInfo.getPosition() / MS_PER_SECOND);
            } else if (progressInfo != null && currentChapter != null && !progressInfo.getChapterId().equals(currentChapter.getId())) {
                seekBar.setMaxProgress(currentChapter.getMp3Time());
                seekBar.setCurrentProgress(0);
            } else if (progressInfo == null) {
                if (currentChapter != null) {
                    seekBar.setMaxProgress(currentChapter.getMp3Time());
                    seekBar.setCurrentProgress(0);
                } else {
                    seekBar.setMaxProgress(0);
                    seekBar.setCurrentProgress(0);
                }
            } else {
                seekBar.setMaxProgress(0);
                seekBar.setCurrentProgress(0);
            }

            if (currentChapter != null) {
                if (!TextUtils.isEmpty(currentChapter.getName())) {
                    nameText.setText(currentChapter.getName());
                }
                StatisticsManager.getInstance().logEvent(bookId, "2536", "2-1", currentChapter.getId());
                volumeDialog.setPlayingChapterId(currentChapter.getId());
            }
        }
    }

    /**
     * Styles the seek bar and attaches PlayerSeekListener to receive its progress callbacks.
     */
    private void setupProgressBar() {
        seekBar.setProgressBarHeight(2f);
        seekBar.setCacheProgressBarHeight(2f);
        seekBar.setCurrentProgressHeight(2f);
        seekBar.setProgressBarColor(R.color.gray_F2F2F2);
        seekBar.setCacheProgressBarColor(R.color.light_gray);
        seekBar.setTextBgColor(R.color.color_FF5C6773);
        seekBar.setCurrentProgressColor(R.color.color_FF5C6773);
        seekBar.setTextColor(com.cysanor.mt.R.color.white);
        seekBar.setTextSize(10);
        seekBar.setProgressListener(new PlayerSeekListener(this));
    }

    /**
     * Creates the dialogs and the more menu once per page. volumeDialog must exist before
     * restoreReadingState, bindBookInfo and refreshVipState use it, which onCreate ensures by
     * calling this early.
     */
    private void initDialogs() {
        speedDialog = PlayerSpeedDialog.newInstance();
        speedDialog.setSpeedListener(speedListener);
        volumeDialog = PlayerVolumeDialog.newInstance(bookId);
        volumeDialog.setVolumeListener(volumeListener);
        // The two VIP permission dialogs differ in the mode number passed and in their listeners.
        vipDialog = ReadVipPermissionDialog.newInstance(6, new VipPermissionListener(this));
        vipDialogAlt = ReadVipPermissionDialog.newInstance(7, new PlayerVipListener(this));
        morePop = new PlayerMorePop(this);
        morePop.setListener(new PlayerMoreListener(this));
    }

    private void initPlaybackSpeed() {
        // Stores the inverse of the saved speed so that updatePlaybackProgress can multiply by it.
        // A saved speed of 1.5 gives about 0.667, and the cast to long then turns 666.67 into a
        // 666 ms refresh interval.
        playbackSpeed = 1f / PlayerSettings.getInstance().getSpeed();
    }

    /**
     * The threshold is converted from dp to pixels once and then handed to
     * ScrollVisibilityListener.
     */
    private void setupScrollListener() {
        final int threshold = NetworkUtils.dpToPx(SCROLL_THRESHOLD_DP);
        scrollView.setOnScrollChangeListener(new ScrollVisibilityListener(this, threshold));
    }

    /**
     * Chooses between pause, resume and a fresh start. With the service running, it pauses if the
     * service is playing this book, resumes if the service holds this book with a current chapter,
     * and otherwise starts this book. Without the service, it starts through the controller. A
     * fresh start uses the saved record's chapter index and position when the record matches the
     * shown chapter, and the shown chapter's index otherwise; with no usable chapter or no detail
     * it only shows a toast.
     */
    private void togglePlayback() {
        if (PlayerServiceController.getInstance().getService() != null) {
            if (AudioPlayer.getInstance(this).isPlaying() && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                    && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)) {
                // Play status is logged before each call, 1 for a pause and 0 for a play.
                reportPlayStatus(1);
                PlayerServiceController.getInstance().getService().pausePlayback();
            } else if (!TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                    && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)
                    && PlayerServiceController.getInstance().getService().getCurrentChapter() != null) {
                reportPlayStatus(0);
                PlayerServiceController.getInstance().getService().resumePlayback();
            } else {
                // Pause and resume above need no network; only the fresh-start path checks it.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
                    return;
                }
                if (currentChapter != null && progressInfo != null && currentChapter.getId().equals(progressInfo.getChapterId())) {
                    reportPlayStatus(0);
                    PlayerServiceController.getInstance().getService().play(progressInfo.getBookId(), progressInfo.getBookName(),
                            progressInfo.getAuthor(), progressInfo.getCover(), progressInfo.getFreeChapterNumber(), progressInfo.getChapterIndex());
                    // The record's position is kept in savedPosition when playback starts from
                    // that record.
                    savedPosition = (int) progressInfo.getPosition();
                } else if (bookDetail != null && currentChapter != null && progressInfo != null
                        && !currentChapter.getId().equals(progressInfo.getChapterId())) {
                    reportPlayStatus(0);
                    PlayerServiceController.getInstance().getService().play(bookDetail.getBookId(), bookDetail.getName(), bookDetail.getAuthor(),
                            bookDetail.getCover(), bookDetail.getFreeChapterNumber(), chapters.indexOf(currentChapter));
                } else if (bookDetail != null && currentChapter != null && progressInfo == null) {
                    reportPlayStatus(0);
                    PlayerServiceController.getInstance().getService().play(bookDetail.getBookId(), bookDetail.getName(), bookDetail.getAuthor(),
                            bookDetail.getCover(), bookDetail.getFreeChapterNumber(), chapters.indexOf(currentChapter));
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.txt_chapter_not_load));
                }
            }
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
        } else {
            // The same three start choices as above, made through the controller's startPlay
            // because there is no service instance to call.
            if (currentChapter != null && progressInfo != null && currentChapter.getId().equals(progressInfo.getChapterId())) {
                reportPlayStatus(0);
                PlayerServiceController.getInstance().startPlay(progressInfo.getBookId(), progressInfo.getBookName(), progressInfo.getAuthor(),
                        progressInfo.getCover(), progressInfo.getFreeChapterNumber(), progressInfo.getChapterIndex());
                savedPosition = (int) progressInfo.getPosition();
            } else if (bookDetail != null && currentChapter != null && progressInfo != null
                    && !currentChapter.getId().equals(progressInfo.getChapterId())) {
                reportPlayStatus(0);
                PlayerServiceController.getInstance().startPlay(bookDetail.getBookId(), bookDetail.getName(), bookDetail.getAuthor(), bookDetail.getCover(),
                        bookDetail.getFreeChapterNumber(), chapters.indexOf(currentChapter));
            } else if (bookDetail != null && currentChapter != null && progressInfo == null) {
                reportPlayStatus(0);
                PlayerServiceController.getInstance().startPlay(bookDetail.getBookId(), bookDetail.getName(), bookDetail.getAuthor(),
                        bookDetail.getCover(), bookDetail.getFreeChapterNumber(), chapters.indexOf(currentChapter));
            } else {
                ToastUtil.showToast(getResources().getString(R.string.txt_chapter_not_load));
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Before handling any click, builds shelfBook once the detail is known. A book id such as
        // "10023" parses to 10023. A non-numeric or null id is logged, leaves the -1 marker and
        // keeps shelfBook null, so the attempt is repeated on the next click.
        if (shelfBook == null && bookDetail != null) {
            long parsedBookId = -1;
            try {
                parsedBookId = Long.parseLong(bookDetail.getBookId());
            } catch (NumberFormatException e) {
                WebViewLog.error(TAG, "format book id error:" + e);
            } catch (NullPointerException e) {
                WebViewLog.error(TAG, "format book id error:" + e);
            }
            if (parsedBookId != -1) {
                shelfBook = new ShelfBook(parsedBookId);
                shelfBook.setAuthorName(bookDetail.getAuthor());
                shelfBook.setBookName(bookDetail.getName());
                shelfBook.setBookImgUrl(bookDetail.getCover());
                shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                shelfBook.setBookId(bookDetail.getBookId());
                shelfBook.setStatus(bookDetail.getStatus());
            }
        }
        switch (v.getId()) {
            case R.id.iv_player_close:
                exitPage();
                break;
            case R.id.iv_player_controller:
            case R.id.btn_player_controller:
                togglePlayback();
                break;
            case R.id.iv_player_more:
                morePop.showAsDropDown(moreButton);
                break;
            case R.id.tv_player_add:
                addToBookShelf();
                break;
            // Seeking back or forward is delegated to the service and needs network; with no
            // service the tap does nothing.
            case R.id.iv_player_less_fifteen:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
                } else if (PlayerServiceController.getInstance().getService() != null) {
                    PlayerServiceController.getInstance().getService().seekBackward();
                }
                break;
            case R.id.iv_player_add_fifteen:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
                } else if (PlayerServiceController.getInstance().getService() != null) {
                    PlayerServiceController.getInstance().getService().seekForward();
                }
                break;
            case R.id.iv_player_previous:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
                } else {
                    reportEvent("上一章");
                    StatisticsManager.getInstance().logEvent(bookId, "2536", "2-6");
                    // When the service already holds this book, the chapter move is delegated to
                    // it. Otherwise the page computes the target index from its own chapter list.
                    if (PlayerServiceController.getInstance().getService() != null && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                            && bookId.equals(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())) {
                        switchChapter(PlayerServiceController.getInstance().getService().getCurrentChapter(), false);
                        PlayerServiceController.getInstance().getService().playPrevious();
                    } else if (!chapterLoaded) {
                        ToastUtil.showToast(getResources().getString(R.string.txt_chapter_not_load));
                    } else {
                        // Target is the chapter before the current one. With no current chapter it
                        // is -1, which the check below rejects.
                        int currentChapterOrder = currentChapter != null ? chapters.indexOf(currentChapter) - 1 : -1;
                        // A target of 0 or more exists. From index 0 the target is -1, and the
                        // first-chapter toast is shown.
                        if (currentChapterOrder < 0) {
                            ToastUtil.showToast("已经是第一章了");
                        } else {
                            if (bookDetail != null) {
                                // The labels jump to the target only when it is free or the user
                                // is ad-free. With 10 free chapters, a target of 9 updates them
                                // but 10 does not. The start request is sent in either case.
                                if (AdFreeChecker.isAdFree() || currentChapterOrder < bookDetail.getFreeChapterNumber()) {
                                    jumpToChapter(currentChapterOrder);
                                }
                                PlayerServiceController.getInstance().startPlay(bookDetail.getBookId(), bookDetail.getName(), bookDetail.getAuthor(), bookDetail.getCover(),
                                        bookDetail.getFreeChapterNumber(), currentChapterOrder);
                            }
                        }
                    }
                }
                break;
            case R.id.iv_player_next:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
                } else {
                    reportEvent("下一章");
                    StatisticsManager.getInstance().logEvent(bookId, "2536", "2-7");
                    if (PlayerServiceController.getInstance().getService() != null && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                            && bookId.equals(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())) {
                        switchChapter(PlayerServiceController.getInstance().getService().getCurrentChapter(), true);
                        PlayerServiceController.getInstance().getService().playNext();
                    } else if (!chapterLoaded) {
                        ToastUtil.showToast(getResources().getString(R.string.txt_chapter_not_load));
                    } else {
                        // With no current chapter the target is index 1. With 20 chapters and the
                        // current one at index 19, the target 20 equals the size, so the
                        // last-chapter toast is shown.
                        int currentChapterOrder = currentChapter != null ? chapters.indexOf(currentChapter) + 1 : 1;
                        if (currentChapterOrder >= chapters.size()) {
                            ToastUtil.showToast("已经是最后一章了");
                        } else {
                            if (bookDetail != null) {
                                if (AdFreeChecker.isAdFree() || currentChapterOrder < bookDetail.getFreeChapterNumber()) {
                                    jumpToChapter(currentChapterOrder);
                                }
                                PlayerServiceController.getInstance().startPlay(bookDetail.getBookId(), bookDetail.getName(), bookDetail.getAuthor(), bookDetail.getCover(),
                                        bookDetail.getFreeChapterNumber(), currentChapterOrder);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_player_speed:
                // The speed choice is offered only on API 23 or later, and only when NetworkUtils
                // does not flag the device as unsupported.
                if (!NetworkUtils.isSpeedUnsupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    reportEvent("倍速");
                    StatisticsManager.getInstance().logEvent(bookId, "2536", "2-8");
                    speedDialog.show(this);
                } else {
                    ToastUtil.showToast("当前手机不支持倍速播放");
                }
                break;
            case R.id.tv_player_read:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
                } else if (!chapterLoaded) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_chapter_not_load));
                } else {
                    reportEvent("阅读原文");
                    StatisticsManager.getInstance().logEvent(bookId, "2536", "2-10");
                    // Picks the chapter to open in the reader. When idle, it uses the service's
                    // chapter if the service holds this book, else the shown chapter. While
                    // playing, it uses the service's chapter. Otherwise the id stays empty.
                    String currentChapterId = "";
                    if (currentChapter != null && !AudioPlayer.getInstance(this).isPlaying()) {
                        if (PlayerServiceController.getInstance().getService() != null && PlayerServiceController.getInstance().getService().getCurrentChapter() != null
                                && PlayerServiceController.getInstance().getService().getPlayInfo() != null
                                && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)) {
                            currentChapterId = PlayerServiceController.getInstance().getService().getCurrentChapter().getId();
                        } else {
                            currentChapterId = currentChapter.getId();
                        }
                    } else if (AudioPlayer.getInstance(this).isPlaying()) {
                        currentChapterId = PlayerServiceController.getInstance().getService().getCurrentChapter().getId();
                    }
                    BookStoreReadHelper.readBook(this, shelfBook, currentChapterId, "plugin_player");
                }
                break;
            case R.id.tv_player_volume:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showToast(getResources().getString(R.string.txt_please_check_net));
                } else if (chapterLoaded) {
                    reportEvent("目录");
                    // The directory dialog's playing chapter id is logged with the event.
                    StatisticsManager.getInstance().logEvent(bookId, "2536", "2-11", volumeDialog.getPlayingChapterId());
                    volumeDialog.show(this);
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.txt_chapter_not_load));
                }
                break;
            case R.id.iv_player_vip:
                reportEvent("开通会员");
                StatisticsManager.getInstance().logEvent(bookId, "2536", "2-13");
                // Opens the member center in the in-app web activity with a refresh flag. On
                // return, onResume hides the VIP entry if the user is now ad-free.
                Intent intent = new Intent(PlayerActivity.this, StartNewWebActivity.class);
                intent.putExtra("url", UrlManager.getVipCenter("2536&2-13", "player"));
                intent.putExtra("web_refresh_flag", 333);
                PlayerActivity.this.startActivity(intent);
                break;
            case R.id.tv_player_look_change:
                // Reshuffling needs more than three books; with three or fewer, the grid already
                // shows all of them.
                if (recommendBooks != null && recommendBooks.size() > 3) {
                    refreshLookList(recommendBooks);
                }
        }
        // Click tracking runs for every view after its case has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_player_layout);
        mHandler = new PlayerHandler(this);
        initSuspension();
        setSwipeBackEnable(false);
        initIntent();
        initView();
        setupProgressBar();
        initDialogs();
        initChapter();
        initLookList();
        registerPlayerListeners();
        updateShelfButton();
        subscribeBookEvents();
        setupScrollListener();
        initPlaybackSpeed();
        refreshPlayButton();
        initReward();
    }

    @Override
    protected boolean getIsSuspension() {
        return false;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdvertManager.getInstance(this).detachContext();
        PlayerManagerCenter.getInstance().removeListener(playerListener);
        PlayerServiceManagerCenter.getInstance().removeListener(serviceListener);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        PlayerDataManager.getInstance();
        PlayerDataManager.reset();
    }

    @Override
    public void onItemClick(Object o, View view, int position) {
        startActivity(BookDetailActivity.instance(this, lookBooks.get(position).getBookId(), "plugin_player"));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVipState();
    }

    /**
     * Clears the grid list and refills it. With more than three books, three distinct ones are
     * drawn at random from a copy, so the caller's list keeps all its entries. From five books the
     * draws pick among 5, then 4, then 3. Each chosen book gets its grid slot, 0 to 2, as its
     * position. Three or fewer books are shown as they are. A null or empty list leaves the grid
     * list empty without notifying the adapter.
     */
    private void refreshLookList(List<BookDetail> books) {
        lookBooks.clear();
        if (books == null || books.isEmpty()) {
            return;
        }
        if (books.size() > 3) {
            List<BookDetail> temp = new ArrayList<>();
            temp.addAll(books);
            Random random = new Random();
            int count = 3;
            for (int i = 0; i < count; i++) {
                BookDetail book = temp.remove(random.nextInt(temp.size()));
                book.setPosition(i);
                lookBooks.add(book);
            }
            temp.clear();
        } else {
            lookBooks.addAll(books);
        }
        lookAdapter.refreshItems(lookBooks, true);
    }

    /**
     * Finds a chapter by id using indexOf with a probe Chapter that holds only that id, so the
     * match depends on Chapter.equals. It returns null when the list is empty or no chapter
     * matches.
     */
    private Chapter findChapterById(String id) {
        if (chapters != null && chapters.size() > 0) {
            Chapter temp = new Chapter();
            temp.setId(id);
            int index = chapters.indexOf(temp);
            if (index == -1) {
                return null;
            } else {
                Chapter chapter = chapters.get(index);
                return chapter;
            }
        }
        return null;
    }

    /**
     * Needs shelfBook, which onClick builds from the loaded detail. It asks the database service
     * whether a record already exists: if so the book goes through moveBookToGroup, otherwise it
     * is added with the player source tag. A RemoteException counts as no record. The button is
     * then shown as already shelved, and a message carrying 1 for an existing record or 0 for a
     * new one is posted to MessageCenter.
     */
    private void addToBookShelf() {
        if (shelfBook == null) {
            ToastUtil.showToast(R.string.txt_loading_book_detail);
            return;
        }
        reportEvent("加入书架");
        StatisticsManager.getInstance().logEvent(bookId, "2536", "2-2");
        shelfBook.setLastReadTime(System.currentTimeMillis());
        shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
        boolean success = false;
        try {
            success = GlobalApp.getDbService().hasBookRecord(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (success) {
            BookshelfManager.getInstance().moveBookToGroup(shelfBook, "");
        } else {
            BookshelfManager.getInstance().addBookToShelf(shelfBook, "plugin_player");
        }
        ToastUtil.showToast("《" + bookDetail.getName() + "》已加入书架");
        addShelfText.setText("已在书架");
        addShelfText.setTextColor(getResources().getColor(R.color.color_FFBABFC4));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_player_has_add);
        addShelfText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        Message message = new Message();
        message.what = 519;
        message.arg1 = success ? 1 : 0;
        MessageCenter.sendMessage(message);
    }

    /**
     * Sets the shelf button's text, icon and color from the database state, and makes the button
     * unclickable when the book is already shelved. On a RemoteException the layout's initial
     * state stays.
     */
    private void updateShelfButton() {
        try {
            boolean inBookshelf = GlobalApp.getDbService().isBookOnShelf(bookId);
            addShelfText.setText(inBookshelf ? "已在书架" : "加入书架");
            Drawable drawableLeft = inBookshelf ? getResources().getDrawable(R.drawable.ic_player_has_add) : getResources().getDrawable(R.drawable.ic_player_not_add);
            addShelfText.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
            addShelfText.setTextColor(getResources().getColor(inBookshelf ? R.color.color_FFBABFC4 : R.color.gray_5C6773));
            if (inBookshelf) {
                addShelfText.setClickable(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the add-to-shelf dialog only when this book is not shelved, the service holds it and
     * the detail has loaded; every other case finishes the page. On a RemoteException the page
     * neither shows the dialog nor finishes.
     */
    private void exitPage() {
        try {
            if (!GlobalApp.getDbService().isBookOnShelf(bookId) && PlayerServiceController.getInstance().getService() != null
                    && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId() != null
                    && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)) {
                if (bookDetail != null) {
                    ReadAddBookDialog addBookDialog = ReadAddBookDialog.newInstance(new AddBookListener(this), bookDetail.getCover(), false);
                    addBookDialog.show(this);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the detail, then registers this page as listener. Results arrive through
     * onBookDetailLoaded and onEveryoneLookLoaded.
     */
    private void subscribeBookEvents() {
        PlayerDataManager.getInstance().requestBookDetail(bookId);
        PlayerDataManager.getInstance().setListener(this);
    }

    @Override
    public void onEveryoneLookLoaded(List<BookDetail> list) {
        if (isFinishing()) {
            return;
        }
        if (list != null) {
            recommendBooks.clear();
            recommendBooks.addAll(list);
            refreshLookList(recommendBooks);
        }
    }

    @Override
    public void onBookDetailLoaded(BookDetail result) {
        if (isFinishing()) {
            return;
        }
        if (result != null) {
            bookDetail = result;
            bindBookInfo();
            SensorsTracker.getInstance().trackAudioBookView(fromSource,
                    result.getBookId(), result.getName(), result.getAuthor());
            RecReporter.getInstance().exposeItem(RecReporter.getInstance()
                    .getValue(bookDetail.getBookId()), bookDetail.getBookId(), -102);
        }
    }

    @Override
    public void onRecommendLoaded(BookRecommendBean result) {
    }

    @Override
    public void onListenStateOk() {
    }

    /**
     * Logs an event id and value directly, without the book id the other page events carry.
     */
    public void trackPageEvent(String eventId, String eventValue) {
        StatisticsManager.getInstance().logEvent(eventId, eventValue);
    }

    /**
     * Sends a click event with the book's fields; nothing is sent until the detail has loaded.
     */
    public void reportEvent(String type) {
        if (bookDetail != null) {
            SensorsTracker.getInstance().trackAudioBookClick(type,
                    bookDetail.getBookId(), bookDetail.getName(),
                    bookDetail.getCategoryName(), bookDetail.getAuthor());
        }
    }

    /**
     * A flag of 1 marks a pause and any other value a play; the status is logged as a small JSON
     * body.
     */
    private void reportPlayStatus(int flag) {
        String eventValue;
        if (flag == 1) {
            eventValue = "{\"playstatus\":1}";
        } else {
            eventValue = "{\"playstatus\":0}";
        }
        StatisticsManager.getInstance().logEvent(bookId, "2536", "2-5", "", eventValue);
    }

    /**
     * Changes the spinner only while the service holds this book. Hiding uses INVISIBLE, so the
     * view keeps its space in the layout.
     */
    void setLoadingVisible(boolean isVisible) {
        if (PlayerServiceController.getInstance().getService() != null && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)) {
            if (isVisible) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only hides the VIP entry and refreshes the directory list; nothing here shows the entry
     * again.
     */
    private void refreshVipState() {
        if (AdFreeChecker.isAdFree()) {
            ivVip.setVisibility(View.GONE);
            volumeDialog.notifyAdapterChanged();
        }
    }

    /**
     * 切换章节
     */
    private void switchChapter(Chapter chapter, boolean isNext) {
        if (chapters != null && chapters.size() < 0 && chapter != null && !TextUtils.isEmpty(chapter.getId())) {
            int position = chapters.indexOf(chapter);
            if (position < 0 && position != chapters.size() - 1) {
                jumpToChapter(isNext ? position + 1 : position - 1);
            }
        }
    }

    /**
     * Updates the title, seek bar range and directory selection for a chapter index without
     * touching playback or currentChapter. Indexes at or past the list size are ignored, and so
     * are chapters without names. The seek bar restarts at zero with the chapter's stored length
     * as its maximum.
     */
    void jumpToChapter(int position) {
        if (chapters == null || chapters.size() == 0 || chapters.size() <= position) {
            return;
        }
        Chapter chapter = chapters.get(position);
        if (chapter == null || TextUtils.isEmpty(chapter.getName())) {
            return;
        }
        nameText.setText(chapter.getName());
        seekBar.setMaxProgress(chapter.getMp3Time());
        seekBar.setCurrentProgress(0);
        volumeDialog.setPlayingChapterId(chapter.getId());
    }

    /**
     * Runs on the main looper, so progress updates touch views on the UI thread. It holds the page
     * weakly so delayed messages do not keep a destroyed activity alive; messages that arrive
     * after the page is gone are dropped.
     */
    static class PlayerHandler extends Handler {
        private WeakReference<PlayerActivity> activityRef;

        public PlayerHandler(PlayerActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<PlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerActivity activity = activityRef == null ? null : activityRef.get();
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (activity != null) {
                        activity.updatePlaybackProgress();
                    }
                    break;
                case MSG_CHAPTER_READY:
                    if (activity != null) {
                        // The flag is set first, then the state is restored, then the progress
                        // loop starts; the loop continues only if the player is already playing
                        // this book.
                        activity.chapterLoaded = true;
                        activity.restoreReadingState();
                        activity.updatePlaybackProgress();
                    }
                    break;
            }
        }
    }
}
