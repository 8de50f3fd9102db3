/*
 * Floating mini-player that shows the cover of the book now playing, or of the last one played,
 * spins that cover while audio plays, and offers play/pause, open-player and close actions. The
 * constructor inflates the layout, builds the animator, registers the two listeners, reads the
 * play record into playerState and bookId, starts the chapter load and sets the icon, in that
 * order. Click handlers share playerState, chapters, chaptersLoaded and bookId to pick a chapter
 * to play or a page to open. When no player service exists, a listen-state request runs first, and
 * its callback runs the action stored in pendingAction. release() detaches the listeners and
 * clears the animator and context, so it belongs last.
 */
package com.ixneren.player.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixneren.dbservice.aidl.ReadProgressInfo;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.player.PlayRecordManager;
import com.ixneren.player.PlayerActivity;
import com.ixneren.player.manager.BookPlayListener;
import com.ixneren.player.manager.PlayerSuspendControllerManagerCenter;
import com.ixneren.player.service.PlayerServiceController;
import com.ixneren.player.util.BookOpener;
import com.ixneren.reader.index.entity.BookListenerStateInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.utils.BookInfoLoader;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerListener;
import com.cysanor.player.player.PlayerManagerCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import ad.internal.HttpRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * Float player control window.
 */
public class PlayerSuspendControllerView extends RelativeLayout implements View.OnClickListener {

    // Controller bar views
    private RelativeLayout controllerGroup;
    /**
     * Target of the rotation animator and the tap area that opens the player page.
     */
    private RelativeLayout coverLayout;
    /**
     * Starts with the default drawable set in initViews and is replaced by the Glide load in
     * refreshState.
     */
    ImageView coverImage;
    private ImageView coverMask;
    private RelativeLayout controlLayout;
    private ImageView playIcon;
    private RelativeLayout stopLayout;
    private ImageView closeIcon;
    private View dividerLine;

    // Cover rotation animator
    private ObjectAnimator rotateAnimator;

    // State
    ReadProgressInfo playerState;
    /**
     * Replaced by a fresh empty list in loadChapters and refilled in place by syncChapters;
     * getRecordChapter searches it with indexOf.
     */
    List<Chapter> chapters;
    /**
     * Set by refreshState from the service or the record; used for statistics, the listen-state
     * request and opening the player page.
     */
    String bookId;
    String coverUrl;

    // Click debounce timestamps
    private long lastReadClickTime;
    /**
     * Debounce stamp for resumeChapter, kept apart from lastReadClickTime so a play tap and a
     * cover tap do not block each other.
     */
    private long lastPlayClickTime;

    // Animation config
    private final int ROTATE_DURATION = 8_000;
    private final int REPEAT_MODE = ObjectAnimator.RESTART;
    /**
     * Taps on the same action less than 500 ms after the last one that was accepted are ignored.
     */
    private final int CLICK_INTERVAL = 500; // 0.5s debounce

    /**
     * Action to run once the book's listen state is confirmed (0=open player page, 1=resume playback).
     */
    private int pendingAction = 0;

    // Playback state
    boolean playStarted = false;

    /**
     * Whether chapters have been fully loaded.
     */
    boolean chaptersLoaded = false;

    /**
     * When true, openPlayerPage does not open the reader for a chapter that has no audio.
     */
    private boolean isAtReader = false;

    Handler handler = new SuspendHandler(this);

    /**
     * Shared by both listen-state actions and reads pendingAction when the response arrives, so a
     * second loadListenState before the first reply changes the action for both replies.
     */
    private JsonCallback<BookListenerStateInfo> bookStateCallback = new JsonCallback<BookListenerStateInfo>() {
        @Override
        public void onError(Response<BookListenerStateInfo> response) {
            ToastUtil.showText(getResources().getString(R.string.txt_please_check_net));
        }

        @Override
        public void onSuccess(Response<BookListenerStateInfo> response) {
            BookListenerStateInfo result = response.body();
            // Only a listen state of exactly 1 proceeds; a null body, null data or any other state
            // shows the off-shelf toast.
            if (result != null && result.getData() != null && result.getData().getListenBookState() == 1) {
                if (pendingAction == 1) {
                    resumeChapter();
                } else if (context != null) {
                    openPlayerPage();
                }
            } else {
                ToastUtil.showRes(R.string.migu_buy_book_off_shelf);
            }
        }
    };

    /**
     * Registered in registerListeners and removed in release.
     */
    private BookPlayListener managerListener = new SuspendViewListener(this);

    private PlayerListener playerListener = new PlayerEventListener(this);

    Context context;

    /**
     * Finds the chapter where the reader's saved record stands, within the loaded list; null when
     * there is no play record, no reader record, no chapter id, an empty list, or no match. Each
     * call reads the reader record again.
     */
    private Chapter getRecordChapter() {
        if (playerState != null && !TextUtils.isEmpty(playerState.getBookId())) {
            ReaderRecordInfo readerRecordInfo = BookInfoLoader.getReaderRecord(playerState.getBookId());
            if (chapters != null && chapters.size() > 0 && readerRecordInfo != null && !TextUtils.isEmpty(readerRecordInfo.getChapterId())) {
                Chapter chapter = new Chapter();
                chapter.setId(readerRecordInfo.getChapterId());
                // The probe Chapter carries only the id, so it can match only if Chapter.equals
                // treats equal ids as equal.
                int index = chapters.indexOf(chapter);
                if (index == -1) {
                    return null;
                }
                return chapters.get(index);
            }
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The play/pause button, the cover and the close button each take one branch below; any
        // other id only gets tracked.
        switch (v.getId()) {
            case R.id.rl_suspend_controller:
                // The click is tracked before this early return, because the early return skips
                // the tracking call at the end.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showText(getResources().getString(R.string.txt_please_check_net));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (PlayerServiceController.getInstance().getService() != null) {
                    // If audio is playing, this tap pauses it; every other case tries to start or
                    // resume playback.
                    if (AudioPlayer.getInstance(context).isPlaying()) {
                        // Pause
                        reportPlayStatus(1);
                        PlayerServiceController.getInstance().getService().pausePlayback();
                    } else {
                        // Resume or start
                        if (PlayerServiceController.getInstance().getService().getPlayInfo().getBookId() != null && PlayerServiceController.getInstance().getService().getCurrentChapter() != null) {
                            reportPlayStatus(0);
                            PlayerServiceController.getInstance().getService().resumePlayback();
                        } else if (chaptersLoaded) {
                            // Example: the reader record and the play record both name chapter id
                            // "c5", so playback starts at the saved chapter index and position.
                            if (getRecordChapter() != null && getRecordChapter().getId().equals(playerState.getChapterId())) {
                                reportPlayStatus(0);
                                PlayerServiceController.getInstance().getService().play(playerState.getBookId(), playerState.getAuthor(), playerState.getBookName(), playerState.getCoverUrl(), playerState.getPlayPosition(), playerState.getChapterIndex());
                                playStarted = true;
                            } else {
                                Chapter chapter = getRecordChapter();
                                if (chapter != null) {
                                    // The reader is on a different chapter than the play record;
                                    // it is played only if its audio flag is exactly 1.
                                    if (chapter.getMp3Exist() != 1) {
                                        ToastUtil.showText(getResources().getString(R.string.txt_have_not_listener_book));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                    // The reader's chapter is played at its list position,
                                    // together with the position saved in the play record.
                                    int recordIndex = chapters.indexOf(chapter);
                                    if (recordIndex != -1) {
                                        reportPlayStatus(0);
                                        PlayerServiceController.getInstance().getService().play(playerState.getBookId(), playerState.getAuthor(), playerState.getBookName(), playerState.getCoverUrl(), playerState.getPlayPosition(), recordIndex);
                                    } else {
                                        ToastUtil.showRes(R.string.txt_chapter_info_error);
                                    }
                                } else {
                                    // With no reader record to follow, playback falls back to the
                                    // chapter index from the play record.
                                    reportPlayStatus(0);
                                    PlayerServiceController.getInstance().getService().play(playerState.getBookId(), playerState.getAuthor(), playerState.getBookName(), playerState.getCoverUrl(), playerState.getPlayPosition(), playerState.getChapterIndex());
                                    playStarted = true;
                                }
                            }
                        } else {
                            // Shown while chaptersLoaded is still false, for example right after
                            // loadChapters or when bookId was empty.
                            ToastUtil.showText(getResources().getString(R.string.txt_chapter_not_load));
                        }
                    }
                } else {
                    // No player yet - check the book's listen state, then start playback
                    loadListenState(1);
                }
                break;
            case R.id.rl_suspend_controller_cover:
                // Check network and book availability
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.showText(getResources().getString(R.string.txt_please_check_net));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Action 0 makes a successful reply call openPlayerPage.
                loadListenState(0);
                break;
            case R.id.rl_suspend_controller_stop:
                // Stop playback and dismiss
                StatisticsManager.getInstance().report(bookId, "2536", "1-3");
                // Setting the shared closed flag makes updateVisibility keep the view hidden on
                // every later refresh.
                setVisibility(View.GONE);
                GlobalApp.suspendControllerClosed = true;
                if (PlayerServiceController.getInstance().getService() != null) {
                    // Release is called only when a service exists.
                    PlayerServiceController.getInstance().release();
                }
                break;
            default:
                break;
        }
        // Each path that does not return early is tracked here once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setIsAtReader(boolean atReader) {
        isAtReader = atReader;
    }

    public PlayerSuspendControllerView(Context context) {
        this(context, null);
    }

    public PlayerSuspendControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initialization order matters: initViews must come first because the animator needs
     * coverLayout, and refreshState needs coverImage. refreshState must run before loadChapters,
     * which returns early without a bookId.
     */
    public PlayerSuspendControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setGravity(Gravity.CENTER);
        LayoutInflater.from(this.context).inflate(R.layout.player_suspend_controller_layout, this);
        initViews();
        setupRotateAnimator();
        registerListeners();
        refreshState();
        loadChapters();
        updatePlayIcon();
    }

    /**
     * Report play status statistics (1=paused, 0=playing).
     */
    private void reportPlayStatus(int paused) {
        // A value of 1 sends playstatus 1; any other value, 0 included, sends playstatus 0.
        String jsonData = paused == 1 ? "{\"playstatus\":1}" : "{\"playstatus\":0}";
        StatisticsManager.getInstance().reportWithExtra(bookId, "2536", "1-2", "", jsonData);
    }

    private void setupRotateAnimator() {
        // Rotates from 0 to 360 degrees at constant speed and restarts without end, so the cover
        // turns continuously until it is paused.
        rotateAnimator = ObjectAnimator.ofFloat(coverLayout, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(ROTATE_DURATION);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(REPEAT_MODE);
    }

    /**
     * Start loading the chapter list.
     */
    private void loadChapters() {
        // The flag and the list are reset before the thread starts, so click paths report that
        // chapters are not loaded until the load or syncChapters sets the flag.
        chaptersLoaded = false;
        chapters = new ArrayList<>();
        // With no book id nothing is loaded and chaptersLoaded stays false.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        new ChapterLoadThread(this).start();
    }

    /**
     * Register player and manager listeners.
     */
    private void registerListeners() {
        PlayerManagerCenter.getInstance().addListener(playerListener);
        PlayerSuspendControllerManagerCenter.getInstance().addListener(managerListener);
    }

    /**
     * Sync play position state from PlayRecordManager.
     */
    private void refreshState() {
        // The latest play record is read every time, even when a playing service later overrides
        // bookId and coverUrl.
        playerState = PlayRecordManager.getInstance().getLatestRecord();

        // Update cover image
        if (AudioPlayer.getInstance(GlobalApp.getInstance().getApplicationContext()).isPlaying()) {
            // Currently playing - show current book
            if (PlayerServiceController.getInstance().getService() != null) {
                bookId = PlayerServiceController.getInstance().getService().getPlayInfo().getBookId();
                coverUrl = PlayerServiceController.getInstance().getService().getPlayInfo().getChapterName();
                Glide.with(context).load(coverUrl).into(coverImage);
                // The cover starts spinning at once because audio is already playing.
                resumeRotation();
            }
        } else if (playerState != null) {
            // Show last played book from record
            bookId = playerState.getBookId();
            coverUrl = playerState.getCoverUrl();
            Glide.with(context).load(playerState.getCoverUrl()).into(coverImage);
        }

        // Visibility is decided only after playerState has been read, because updateVisibility
        // depends on it.
        updateVisibility();
    }

    /**
     * Initialize views from layout.
     */
    private void initViews() {
        controllerGroup = (RelativeLayout) findViewById(R.id.rl_suspend_controller_group);
        coverLayout = (RelativeLayout) findViewById(R.id.rl_suspend_controller_cover);
        coverImage = (ImageView) findViewById(R.id.civ_suspend_controller_cover);
        coverMask = (ImageView) findViewById(R.id.civ_suspend_controller_mask);
        controlLayout = (RelativeLayout) findViewById(R.id.rl_suspend_controller);
        playIcon = (ImageView) findViewById(R.id.iv_suspend_controller);
        stopLayout = (RelativeLayout) findViewById(R.id.rl_suspend_controller_stop);
        closeIcon = (ImageView) findViewById(R.id.iv_suspend_controller_close);
        dividerLine = findViewById(R.id.v_suspend_line);

        // Hidden until updateVisibility finds something to show; brought to the front so it floats
        // above its siblings.
        setVisibility(View.GONE);
        bringToFront();
        coverImage.setImageResource(R.drawable.default_book_bg_small);

        // All four areas share onClick, which tells them apart by view id.
        controllerGroup.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        controlLayout.setOnClickListener(this);
        stopLayout.setOnClickListener(this);
    }

    /**
     * Copy the chapter list from the player service.
     */
    final void syncChapters() {
        // Copies only when the service has a non-empty list and the local list exists;
        // chaptersLoaded becomes true only on that path.
        if (PlayerServiceController.getInstance().getService() != null && PlayerServiceController.getInstance().getService().getChapters() != null
                && PlayerServiceController.getInstance().getService().getChapters().size() != 0) {
            if (chapters != null) {
                // The list is cleared and refilled in place, so the same list object stays in the
                // field.
                chapters.clear();
                chapters.addAll(PlayerServiceController.getInstance().getService().getChapters());
                chaptersLoaded = true;
            }
        }
    }

    /**
     * Update play/pause icon based on player state and theme.
     */
    final void updatePlayIcon() {
        // Without a service nothing changes and the icon keeps whatever it showed before.
        if (PlayerServiceController.getInstance().getService() != null) {
            if (AudioPlayer.getInstance(context).isPlaying()) {
                if (ReadSettings.getInstance().isDayMode()) {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_pause);
                } else {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_pause_night);
                }
            } else {
                if (ReadSettings.getInstance().isDayMode()) {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_start);
                } else {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_start_night);
                }
            }
        }
    }

    /**
     * Resume playback from saved position. Includes debounce.
     */
    private void resumeChapter() {
        // Example: the first call has a stamp of 0 and proceeds; a call 300 ms later is ignored
        // because 300 is under 500; a call 600 ms later proceeds.
        if (lastPlayClickTime != 0 && System.currentTimeMillis() - lastPlayClickTime < CLICK_INTERVAL) {
            return;
        }
        lastPlayClickTime = System.currentTimeMillis();

        if (chaptersLoaded) {
            if (getRecordChapter() != null && getRecordChapter().getId().equals(playerState.getChapterId())) {
                reportPlayStatus(0);
                // Runs when no service existed at the click, so playback starts through the
                // controller rather than through getService().
                PlayerServiceController.getInstance().startPlay(playerState.getBookId(), playerState.getAuthor(), playerState.getBookName(), playerState.getCoverUrl(), playerState.getPlayPosition(), playerState.getChapterIndex());
                playStarted = true;
            } else {
                // Same chapter choice as the play-button branch of onClick: the reader's chapter
                // if it has audio, otherwise the saved chapter index.
                Chapter chapter = getRecordChapter();
                if (chapter != null) {
                    if (chapter.getMp3Exist() != 1) {
                        ToastUtil.showText(getResources().getString(R.string.txt_have_not_listener_book));
                        return;
                    }
                    int recordIndex = chapters.indexOf(chapter);
                    if (recordIndex != -1) {
                        reportPlayStatus(0);
                        PlayerServiceController.getInstance().startPlay(playerState.getBookId(), playerState.getAuthor(), playerState.getBookName(), playerState.getCoverUrl(), playerState.getPlayPosition(), recordIndex);
                    } else {
                        ToastUtil.showRes(R.string.txt_chapter_info_error);
                    }
                } else {
                    reportPlayStatus(0);
                    PlayerServiceController.getInstance().startPlay(playerState.getBookId(), playerState.getAuthor(), playerState.getBookName(), playerState.getCoverUrl(), playerState.getPlayPosition(), playerState.getChapterIndex());
                    playStarted = true;
                }
            }
        } else {
            ToastUtil.showText(getResources().getString(R.string.txt_chapter_not_load));
        }
    }

    /**
     * Resume cover rotation animation.
     */
    final void resumeRotation() {
        // Pause and resume exist from KITKAT on; a started animator resumes from where it stopped,
        // and one that never started is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && rotateAnimator.isStarted()) {
            rotateAnimator.resume();
        } else {
            // On older versions pauseRotation ended the animator, so each resume begins a new turn
            // from the start.
            rotateAnimator.start();
        }
    }

    /**
     * Pause cover rotation animation.
     */
    final void pauseRotation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause();
        } else {
            // Below KITKAT the animator cannot pause, so it is ended instead.
            rotateAnimator.end();
        }
    }

    /**
     * Update visibility based on current state.
     */
    final void updateVisibility() {
        // Priority order: a user close always hides the view, then playing audio, a stored record
        // or a service holding a book each show it. When none applies, visibility stays as it was.
        if (GlobalApp.suspendControllerClosed) {
            setVisibility(View.GONE);
        } else if (AudioPlayer.getInstance(context).isPlaying()) {
            setVisibility(View.VISIBLE);
        } else if (playerState != null) {
            setVisibility(View.VISIBLE);
        } else if (PlayerServiceController.getInstance().getService() != null) {
            if (!TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Open player page for the book. Includes debounce.
     */
    private void openPlayerPage() {
        // Same 500 ms debounce as resumeChapter, with its own timestamp.
        if (lastReadClickTime != 0 && System.currentTimeMillis() - lastReadClickTime < CLICK_INTERVAL) {
            return;
        }
        lastReadClickTime = System.currentTimeMillis();

        if (chaptersLoaded) {
            // The service already holds this same book, so the player page opens without checking
            // the chapter's audio.
            if (PlayerServiceController.getInstance().getService() != null && PlayerServiceController.getInstance().getService().getPlayInfo() != null
                    && !TextUtils.isEmpty(PlayerServiceController.getInstance().getService().getPlayInfo().getBookId())
                    && PlayerServiceController.getInstance().getService().getPlayInfo().getBookId().equals(bookId)) {
                if (bookId != null && !bookId.equals("")) {
                    StatisticsManager.getInstance().report(bookId, "2536", "1-1");
                    context.startActivity(PlayerActivity.instance(context, bookId, "audiobook_quick_entry"));
                }
            } else if (getRecordChapter() == null || (getRecordChapter() != null && getRecordChapter().getMp3Exist() == 1)) {
                if (bookId != null && !bookId.equals("")) {
                    StatisticsManager.getInstance().report(bookId, "2536", "1-1");
                    context.startActivity(PlayerActivity.instance(context, bookId, "audiobook_quick_entry"));
                }
            } else {
                // The record chapter has no audio: a toast is shown and, outside the reader, the
                // book opens at that chapter.
                ToastUtil.showText(getResources().getString(R.string.txt_have_not_listener_book));
                if (!isAtReader && playerState != null) {
                    Chapter chapter = getRecordChapter();
                    if (chapter != null) {
                        // The cast requires the view to have been created with an Activity
                        // context.
                        BookOpener.openBook((Activity) context, bookId, playerState.getBookName(),
                                playerState.getAuthor(), playerState.getCoverUrl(), chapter.getId(), "PlayerSuspendControllerView");
                    }
                }
            }
        } else {
            ToastUtil.showText(getResources().getString(R.string.txt_chapter_not_load));
        }
    }

    /**
     * Release resources.
     */
    public void release() {
        // Alpha 0 plus GONE hides the view even if something sets it visible again later.
        setAlpha(0.0f);
        setVisibility(View.GONE);
        if (rotateAnimator != null) {
            // The animator is ended and cancelled and the field is nulled, so resumeRotation and
            // pauseRotation must not run after this.
            rotateAnimator.end();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        PlayerManagerCenter.getInstance().removeListener(playerListener);
        PlayerSuspendControllerManagerCenter.getInstance().removeListener(managerListener);
        // Clearing the context makes the listen-state callback skip opening the page; other
        // methods that use the context must not run after this.
        context = null;
    }

    /**
     * Refresh suspend controller visibility and theme.
     */
    public void refresh() {
        // Visibility is recalculated before the theme is applied.
        updateVisibility();
        updateTheme();
    }

    /**
     * Update icon colors based on reading theme.
     */
    public void updateTheme() {
        // Day theme hides the cover mask; night theme shows it, swaps the background, close icon
        // and divider colour, and picks the night play/pause icons.
        if (ReadSettings.getInstance().isDayMode()) {
            controllerGroup.setBackgroundResource(R.drawable.ic_bg_suspend_controller);
            closeIcon.setImageResource(R.drawable.ic_suspend_controller_stop);
            coverMask.setVisibility(View.GONE);
            dividerLine.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            // Like updatePlayIcon, the play icon changes only when a service exists.
            if (PlayerServiceController.getInstance().getService() != null) {
                if (AudioPlayer.getInstance(context).isPlaying()) {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_pause);
                } else {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_start);
                }
            }
        } else {
            controllerGroup.setBackgroundResource(R.drawable.ic_bg_suspend_controller_night);
            closeIcon.setImageResource(R.drawable.ic_suspend_controller_stop_night);
            coverMask.setVisibility(View.VISIBLE);
            dividerLine.setBackgroundColor(context.getResources().getColor(R.color.menu_title_color_night_555));
            if (PlayerServiceController.getInstance().getService() != null) {
                if (AudioPlayer.getInstance(context).isPlaying()) {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_pause_night);
                } else {
                    playIcon.setImageResource(R.drawable.ic_suspend_controller_start_night);
                }
            }
        }
    }

    /**
     * Load listening state for the book (on/off shelf).
     * @param action 0=open player page, 1=resume playback
     */
    private void loadListenState(int action) {
        // The action is stored before sending so bookStateCallback knows what to do on success;
        // the request is tagged with this view and sends the current bookId.
        pendingAction = action;
        ((GetRequest) ((GetRequest) HttpRequests.get(
                UrlManager.ApiEndpoints.getBookListenState().getDomainName()
                        + UrlManager.ApiEndpoints.getBookListenState().getRequestAddress()).params("bookId", bookId, new boolean[0]))
                .tag(this)).execute(bookStateCallback);
    }
}
