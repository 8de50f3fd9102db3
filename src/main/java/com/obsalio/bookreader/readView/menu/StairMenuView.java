/*
 * Drives the reader's bottom menu panel: catalogue, day/night, settings, previous/next chapter, a
 * chapter seek bar, a listen entry, a share icon and an ad container. initViews inflates the
 * layout, wires the controls to this view and measures the panel's height once. setStyle recolours
 * everything for a style name, and setShowChapter syncs the seek bar with the current page's
 * chapter. Dragging the bar shows a progress popup above the panel and starts a
 * ChapterProgressRunnable thread for each change; releasing it jumps to the chapter at the bar's
 * position. Button taps only act once a MenuActionListener has been set.
 */
package com.obsalio.bookreader.readView.menu;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.reader.manager.ReaderServices;
import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class StairMenuView extends ConstraintLayout implements View.OnClickListener, EasyProgress.OnProgressListener {
    private TextView catalogueText;
    private TextView nightText;
    private ImageView shareIcon;
    private TextView settingText;
    private MenuManager.MenuActionListener actionListener;
    private EasyProgress progressBar;
    private ImageView listenerEnterIcon;
    /**
     * Mirrors whether the last style passed to setStyle was "night_open"; the night button reads
     * it to decide which style to switch to.
     */
    private boolean nightMode = false;
    private View stairBgView;
    private Button preChapterButton;
    private Button nextChapterButton;
    private View lineView;
    /**
     * Snapshot of the last page given to setShowChapter; only its chapter id is compared, so the
     * chapter list is re-read once per chapter change rather than once per page.
     */
    private PagerInfo pagerInfo;
    private RelativeLayout ssLayout;
    /**
     * Panel height taken once in initViews; onTrackingStarted uses it as the popup's bottom offset
     * so the popup sits just above this panel.
     */
    private int measuredHeight;
    ReadProgressPop readProgressPop;
    /**
     * Chapter list whose indexes match seek-bar positions, so position i means chapter i. It stays
     * null until setShowChapter loads it.
     */
    List<BookChapter> chapters;
    /**
     * Only written by getAnimatorListener.
     */
    boolean animating;
    public StairMenuView(Context context) {
        super(context);
        initViews(context);
    }

    public StairMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StairMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     *隐藏广告和分享入口
     */

    public void hideMenuViews() {
        // The ad container goes INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        if (ssLayout != null) {
            ssLayout.setVisibility(View.INVISIBLE);
        }
        // Neither this method nor showMenuViews makes the listen entry visible again, so once
        // listening is disabled these calls keep it hidden.
        if (listenerEnterIcon != null && ReaderServices.getAdManager().isListenBookDisabled()) {
            listenerEnterIcon.setVisibility(View.GONE);
        }

        if (shareIcon != null) {
            shareIcon.setVisibility(View.GONE);
        }
    }

    /**
     *展示广告
     */

    public void showMenuViews() {
        if (ssLayout != null) {
            ssLayout.setVisibility(View.VISIBLE);
            // The ad manager is told an ad was shown on every call that makes the container
            // visible, not only the first.
            ReaderServices.getAdManager().onAdShown();
        }
        if (listenerEnterIcon != null && ReaderServices.getAdManager().isListenBookDisabled()) {
            listenerEnterIcon.setVisibility(View.GONE);
        }

        if (shareIcon != null) {
            shareIcon.setVisibility(View.VISIBLE);
        }
    }

    public void getSSView() {
        // Clears any earlier ad, so repeated calls leave at most one ad view in the container.
        ssLayout.removeAllViews();
        View localView = ReaderServices.getAdManager().getAdView(this.getContext());
        if (localView != null) {
            // A view can have only one parent, so it is detached first; otherwise addView throws
            // when the ad manager returns a view still attached elsewhere.
            if (localView.getParent() != null) {
                ((ViewGroup) localView.getParent()).removeView(localView);
            }
            ssLayout.addView(localView);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener, or while the menu is animating, a tap does nothing but the click
        // report, so no action can start mid-animation.
        if (actionListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (actionListener.isMenuAnimating()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.menu_bottom_catalogue) {
            // Catalogue and night actions run as the callback of hideAllMenus, so the menus close
            // before the drawer opens or the style changes.
            actionListener.hideAllMenus(() -> {
                // 目录
                ReaderServices.getTracker().trackClick("", "目录");
                ReaderFacade.getInstance().openSlideslip2();
            });
        } else if (id == R.id.menu_bottom_night) {
            actionListener.hideAllMenus(() -> {
                // 切换日夜功能
                if (nightMode) {
                    ReaderServices.getTracker().trackClick("", "白天");
                    ReaderServices.getTracker().trackPosition("2004", "4-135");
                    //修改style;

                    StyleManager.instance().setStyle("night_close");
                    BookReaderOuputManmage.instance().listerNightStyle(false);
                } else {
                    ReaderServices.getTracker().trackClick("", "夜间");
                    ReaderServices.getTracker().trackPosition("2004", "4-134");
                    //修改style;

                    StyleManager.instance().setStyle("night_open");
                        /*样式修改*/
                    BookReaderOuputManmage.instance().listerNightStyle(true);
                }

            });
        } else if (id == R.id.menu_bottom_setting) {
            // Settings toggles the second-level menu without closing this one.
            actionListener.toggleSecondMenu();
            ReaderServices.getTracker().trackClick("", "设置");
        } else if (id == R.id.btn_pre_chapter) {
            // Previous chapter passes 2 and next chapter passes 1 to turnChapter; both act at once
            // without hiding the menus.
            ReaderFacade.getInstance().turnChapter(2);
            ReaderServices.getTracker().trackClick("", "上一章");
        } else if (id == R.id.btn_next_chapter) {
            ReaderFacade.getInstance().turnChapter(1);
            ReaderServices.getTracker().trackClick("", "下一章");
        } else if (id == R.id.iv_book_listener_enter) {
            // 去听书
            ReaderFacade.getInstance().toPlayerActivity2();

        } else if (id == R.id.share_icon) {
            //分享
            ReaderFacade.getInstance().shareBook2("阅读器-右侧边栏");
        } else if (id == R.id.bt_null) {
            // The blank button closes all menus with no follow-up action.
            actionListener.hideAllMenus(null);
        }
        // Reached by every branch, so each handled tap is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void setMeunActionLinsener(MenuManager.MenuActionListener listener) {
        actionListener = listener;
    }

    public void setShowChapter(PagerInfo pagerInfo) {
        if (pagerInfo != null) {
            // Refreshes only when no page is cached or the chapter id has changed; paging within
            // one chapter leaves the bar untouched.
            if (this.pagerInfo == null || !this.pagerInfo.getChapterId().equals(pagerInfo.getChapterId())) {
                try {
                    chapters = ReaderFacade.getInstance().getChapterList2();
                    // Max is the chapter count and progress the chapter index: with 40 chapters
                    // and the page in the fourth, max is 40 and progress 3.
                    int index = findChapterIndex(pagerInfo.getChapterId());
                    WebViewLog.error("章节进度", "chapterIndex==" + index);
                    progressBar.setMax(chapters.size());
                    progressBar.setProgress(index);
                    // Assigned last, so the cached page only changes after the bar was updated
                    // successfully.
                    this.pagerInfo = (PagerInfo) pagerInfo.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setStyle(String style) {
        // A null or empty style leaves every colour as it is.
        if (TextUtils.isEmpty(style)) {
            return;
        }
        nightMode = style.equals("night_open");
        nightText.setText(nightMode ? "白天" : "夜间");
        listenerEnterIcon.setImageResource(nightMode ? R.drawable.ic_player_read_enter_night : R.drawable.ic_player_read_enter);
        shareIcon.setImageResource(nightMode ? R.drawable.reader_share_icon_night : R.drawable.reader_share_icon);
        stairBgView.setBackgroundColor(StyleManager.getMenuSlidesBgColor(style));

        // The style supplies a colour resource id, resolved here to one colour shared by the
        // progress fill and the thumb.
        int progresColor = getResources().getColor(StyleManager.getMenuSlideProgressColor(style));
        progressBar.setProgressDrawable(progresColor); //进度颜色
        progressBar.setThumb(progresColor);//滑块颜色
        progressBar.setProgressBack(StyleManager.getMenuSlideProgressBgColor(style)); //背景颜色

        lineView.setBackgroundColor(StyleManager.instance().getMenuLineColor(getContext()));

        int textColor = StyleManager.instance().getCatalogCacheFontColor(getContext());

        // The chapter buttons pass -1 as the icon, so only their text colour changes.
        setTextIconAndColor(preChapterButton, -1, textColor);
        setTextIconAndColor(nextChapterButton, -1, textColor);

        setTextIconAndColor(catalogueText, StyleManager.getMenuSlideCatalogueIcon(style), textColor);
        setTextIconAndColor(nightText, StyleManager.getMenuSlideNightIcon(style), textColor);
        setTextIconAndColor(settingText, StyleManager.getMenuSlideSettingIcon(style), textColor);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.stair_menu_layout, this, true);
        lineView = findViewById(R.id.view_line);
        stairBgView = findViewById(R.id.menu_bottom_stair_bg);
        listenerEnterIcon = (ImageView) findViewById(R.id.iv_book_listener_enter);
        catalogueText = (TextView) findViewById(R.id.menu_bottom_catalogue);
        nightText = (TextView) findViewById(R.id.menu_bottom_night);
        settingText = (TextView) findViewById(R.id.menu_bottom_setting);
        Button nullLayout = (Button) findViewById(R.id.bt_null);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        preChapterButton = (Button) findViewById(R.id.btn_pre_chapter);
        progressBar = (EasyProgress) findViewById(R.id.seekbar);
        nextChapterButton = (Button) findViewById(R.id.btn_next_chapter);
        ssLayout = (RelativeLayout) findViewById(R.id.ss);
        // Must run after ssLayout is assigned, since it clears and fills that container.
        getSSView();

        catalogueText.setOnClickListener(this);
        nightText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        preChapterButton.setOnClickListener(this);
        nextChapterButton.setOnClickListener(this);
        listenerEnterIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        progressBar.setOnProgressListener(this);
        nullLayout.setOnClickListener(this);
        readProgressPop = new ReadProgressPop(getContext());

        // On Android 4.4 and below, explicit match-parent/wrap-content layout params are set
        // before the manual measure that follows.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {//4.4及以下版本设置布局参数
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // measure(0, 0) passes UNSPECIFIED specs on both axes, so the stored height is the panel's
        // natural content height, taken before it is attached.
        measure(0, 0);
        measuredHeight = getMeasuredHeight();

    }

    /**
     * A value of -1 for either argument skips that part: (button, -1, color) only recolours the
     * text. The icon goes above the text at its intrinsic size.
     */
    public void setTextIconAndColor(TextView view, int icon, int color) {
        if (icon != -1) {
            Drawable drawable = getContext().getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        if (color != -1) {
            view.setTextColor(color);
        }
    }

    @Override
    public void onTrackingStarted() {
        // The popup shows only when chapters are loaded and it is not already showing.
        // getContext() must be an Activity, because its window's decor view anchors the popup at
        // the bottom.
        if (chapters != null && chapters.size() != 0 && !readProgressPop.isShowing()) {
            int off = measuredHeight;
            readProgressPop.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, off);
        }
    }

    @Override
    public void onProgressChanged(int mProgrssInt) {
        // Each progress change starts a separate thread with a new ChapterProgressRunnable for
        // that position.
        seekToProgress(null, mProgrssInt, false);
    }

    public void seekToProgress(SeekBar seekBar, int progress, boolean fromUser) {
        runInThread(new ChapterProgressRunnable(this, progress));
    }

    public void runInThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public void setMenuShowLinsener(BottomMenuView.MenuShowListener listener) {

    }

    @Override
    public void onTrackingStopped() {
        // Releasing the bar before the chapter list has loaded shows a loading toast and snaps the
        // bar back to 0 instead of jumping.
        if (chapters != null && chapters.size() != 0) {
            openSelectedChapter();
        } else {
            Toast.makeText(getContext(), "目录加载中...请稍后再试", Toast.LENGTH_SHORT).show();
            progressBar.setProgress(0.0F);

        }
    }

    private void openSelectedChapter() {
        if (chapters != null && chapters.size() != 0) {
            int currentProgress = (int) progressBar.getProgress();
            // Progress can reach max, which equals the chapter count, so it is clamped to the last
            // index: with 10 chapters, position 10 opens chapters.get(9).
            if (currentProgress >= chapters.size()) {
                currentProgress = chapters.size() - 1;
            }
            BookChapter chapterEntity = chapters.get(currentProgress);
            ReaderFacade.getInstance().jumpChapter2(chapterEntity);
            // The popup opened on drag start is closed after the jump is requested.
            if (readProgressPop.isShowing()) {
                readProgressPop.dismiss();
            }
        }
    }


    /**
     * Linear search by chapter id. It returns 0 both for the first chapter and when the id is
     * absent or the list is empty, so an unknown chapter puts the bar at the start.
     */
    private int findChapterIndex(String chapterId) {
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getChapterId().equals(chapterId)) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * One listener instance is created per view and returned by every getAnimatorListener call.
     */
    public Animator.AnimatorListener animatorListener = new StairMenuAnimListener(this);

    public Animator.AnimatorListener getAnimatorListener(boolean animating) {
        // Records the flag passed in before handing out the shared listener.
        this.animating = animating;
        return animatorListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
