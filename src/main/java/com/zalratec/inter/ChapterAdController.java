/*
 * Serves the reader's ad slots, which are named by the strings "pager_number_insert",
 * "chapter_end" and "bottom", by passing each ReaderServices.AdProvider call to one of four
 * per-slot managers. The managers take book and chapter ids and control refresh. attachContext
 * must run first because it creates all four managers for a Context. Until it runs, and again
 * after destroy, every call that needs a manager does nothing, because each method checks its
 * manager for null. isAdAllowed decides whether a slot may show, using the reward-ad window from
 * AdManager and the reward ad ids stored in ReadSettings.
 */
package com.zalratec.inter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.reader.manager.ReaderServices;

import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.ReadSettings;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.zalratec.manager.ChapaterEndAdManmager;
import com.zalratec.manager.ChapterBottomAdManager;
import com.zalratec.manager.ChapterInstartAdManage;
import com.zalratec.manager.ChapterStimulateAdManager;

public class ChapterAdController implements ReaderServices.AdProvider {

    /**
     * These fields are set only together, by attachContext, and cleared only together, by destroy,
     * so each one is null until the first attach and after each destroy.
     */
    private ChapterInstartAdManage instartAdManager;
    private ChapaterEndAdManmager endAdManager;
    private ChapterStimulateAdManager stimulateAdManager;
    private ChapterBottomAdManager bottomAdManager;
    private Context context;

    @Override
    public void attachContext(Context context) {
        // When a different Context arrives, the old managers are released first, and then new ones
        // are built for the new Context.
        if (this.context != context) {
            destroy();
        }
        this.context = context;
        this.bottomAdManager = new ChapterBottomAdManager(context);
        this.endAdManager = new ChapaterEndAdManmager(context);
        this.instartAdManager = new ChapterInstartAdManage(context);
        this.stimulateAdManager = new ChapterStimulateAdManager(context);
    }

    @Override
    public void refreshView() {
        if (stimulateAdManager != null) {
            stimulateAdManager.showPendingReward();
        }
        if (instartAdManager != null) {
            instartAdManager.resumeAd();
        }
    }

    @Override
    public void invalidateView() {
        if (stimulateAdManager != null) {
            stimulateAdManager.showTopAdIfVisible();
        }

    }

    @Override
    public void destroy() {
        if (bottomAdManager != null) {
            bottomAdManager.release();
            bottomAdManager = null;
        }
        if (instartAdManager != null) {
            instartAdManager.release();
            instartAdManager = null;
        }
        if (endAdManager != null) {
            endAdManager.release();
            endAdManager = null;
        }
        if (stimulateAdManager != null) {
            stimulateAdManager.release();
            stimulateAdManager = null;
        }
        context = null;
    }

    @Override
    public void onPause() {
        if (bottomAdManager != null) {
            bottomAdManager.pauseAd();
        }
    }

    @Override
    public void clearCache() {
        if (stimulateAdManager != null) {
            stimulateAdManager.setDefaultAdIds();
        }

    }

    @Override
    public void requsetAllData(String where) {
        switch (where) {
            case "pager_number_insert":
                if (instartAdManager != null)
                    instartAdManager.startAd();
                break;
            case "chapter_end":
                if (endAdManager != null)
                    endAdManager.refreshAd();
                break;
            case "bottom":
                if (bottomAdManager != null)
                    bottomAdManager.resumeAd();
                break;
        }
    }

    @Override
    public void loadBook(String book_id, String chapterId, boolean needTip) {
        if (stimulateAdManager != null) {
            stimulateAdManager.setBookAndChapter(book_id, chapterId, needTip);
        }
    }

    @Override
    public void loadChapter(String where) {
        switch (where) {
            case "pager_number_insert":
                if (instartAdManager != null)
                    instartAdManager.destroyAd();
                break;
            case "chapter_end":
                break;
            case "bottom":
                break;
        }
    }

    @Override
    public void setStyle(String style) {
        // A null bottomAdManager means attachContext has not run or destroy has, so this check
        // also stands for the other managers. An empty style changes nothing.
        if (TextUtils.isEmpty(style) || bottomAdManager == null) {
            return;
        }
        if (instartAdManager != null) {
            instartAdManager.setAdStyle(style);
        }
        if (bottomAdManager != null) {
            // The bottom banner gets a background that StyleManager derives from the style, not
            // the style name itself.
            bottomAdManager.setAdStyle(StyleManager.getBottomAdBg(style));
        }
        if (endAdManager != null) {
            endAdManager.setAdStyle(style);
        }

    }

    @Override
    public void setLoading(boolean count) {
        if (stimulateAdManager != null) {
            stimulateAdManager.setAutoRefresh(count);
        }
    }

    @Override
    public boolean isPageVisible(String where) {
        return isAdAllowed(where);
    }

    @Override
    public void removePage(String where) {
        switch (where) {
            case "pager_number_insert":
                if (instartAdManager != null)
                    instartAdManager.stopAd();
                break;
            case "chapter_end":
                break;
            case "bottom":
                break;
        }
    }

    @Override
    public View getPageView(String where) {
        View view = null;
        switch (where) {
            case "pager_number_insert":
                if (instartAdManager != null)
                    view = instartAdManager.getView();
                break;
            case "chapter_end":
                if (endAdManager != null)
                    view = endAdManager.getRootView();
                break;
            case "bottom":
                if (bottomAdManager != null)
                    view = bottomAdManager.getBannerView();
                break;
        }
        return view;
    }

    @Override
    public boolean isPageLoaded(String where) {
        switch (where) {
            case "pager_number_insert":
                if (instartAdManager != null)
                    return instartAdManager.getView() != null && instartAdManager.getView().getHeight() > 0;
                break;
            case "chapter_end":
                if (endAdManager != null)
                    return endAdManager.getRootView() != null && endAdManager.getRootView().getHeight() > 0;
                break;
            case "bottom":
                break;
        }
        return false;
    }

    @Override
    public View createChapterView(String where, int offsetX, int offsetY) {
        View view = null;
        switch (where) {
            case "pager_number_insert":
                view = null;
                break;
            case "chapter_end":
                if (endAdManager != null)
                    view = endAdManager.getAdViewForPosition(offsetX, offsetY);
                break;
            case "bottom":
                view = null;
                break;
        }
        return view;
    }

    /**
     * 广告是否允许显示
     *
     * @return true 广告允许显示
     */
    public boolean isAdAllowed(String where) {
        // Elapsed time in milliseconds since the reward ad started, taken from the same AdManager
        // instance as the duration below.
        long rewardAdvertTime = System.currentTimeMillis() - AdManager.getInstance().getRewardStartTime();// 已经过去的时间
        long rewardAdvertTimeLong = AdManager.getInstance().getRewardDuration();// 有效时长

        // Example: a reward that started 60000 ms ago with a duration of 300000 ms leaves 240000 >
        // 0, so the window is active. Once the elapsed time reaches the duration, every slot is
        // allowed again.
        if (rewardAdvertTimeLong - rewardAdvertTime > 0) {// 仍在有效期内
            String rewardAdvIds = ReadSettings.getInstance().getRewardAdvId();
            // Inside the window, an empty id list still allows every slot.
            if (!TextUtils.isEmpty(rewardAdvIds)) {
                // The ids are split on commas without trimming. For example, "GG-30,GG-78" hides
                // "bottom" and "chapter_end" during the window, while "pager_number_insert" stays
                // allowed.
                String[] ids = rewardAdvIds.split(",");
                // Each slot is blocked only by its own id. A slot name not listed here is always
                // allowed.
                switch (where) {
                    case "bottom":  //底部广告
                        for (int i = 0; i < ids.length; i++) {
                            if (ids[i].equals("GG-30")) {
                                return false;
                            }
                        }
                        break;
                    case "chapter_end": //章节尾广告
                        for (int i = 0; i < ids.length; i++) {
                            if (ids[i].equals("GG-78")) {
                                return false;
                            }
                        }
                        break;
                    case "pager_number_insert": // 页间插入广告
                        for (int i = 0; i < ids.length; i++) {
                            if (ids[i].equals("GG-31")) {
                                return false;
                            }
                        }
                        break;
                    case "top":
                        for (int i = 0; i < ids.length; i++) {
                            if (ids[i].equals("GG-84")) {
                                return false;
                            }
                        }
                        break;
                }
            }
        }
        return true;
    }
}
