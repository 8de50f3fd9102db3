/*
 * Connects a ChapterAdPolicy to a reader activity's bottom ad container and its ReaderView; most
 * methods forward to the reader view from ReaderServices and do nothing when none is registered.
 * The constructor binds the activity first, which locates the container and fills it with the
 * bottom ad view. It then hands the policy to the ReaderView and finally attaches a listener that
 * turns policy changes into container visibility and view intercept flags.
 */
package app.reader.ad;

import android.view.View;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.ad.ChapterBottomAdView;
import com.obsalio.bookreaderlibrary.R;

public class ReaderAdController {

    private final ChapterAdPolicy chapterAdPolicy;
    private ChapterBottomAdView bottomAdView;

    private ReaderActivity activity;

    /**
     * The container must be bound before setListener, because setListener can at once report the
     * bottom slot off, which hides the container.
     */
    public ReaderAdController(ReaderActivity activity, ReaderBookSetting bookSetting, ReaderView view) {

        bindActivity(activity);
        chapterAdPolicy = new ChapterAdPolicy();
        view.initReader(bookSetting, chapterAdPolicy);
        // The third argument is passed through to the view untouched.
        chapterAdPolicy.setListener((key, visible, __) -> {
            setAdVisibility(key, visible);
            view.setInterceptFlags(key, visible, __);
        });
    }

    private void addBottomAdView() {
        View adView = this.getAdView("bottom");
        this.bottomAdView.addView(adView);
    }

    /**
     * Attaches the activity context to the reader view before the bottom ad view is requested from
     * it.
     */
    public void show() {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.attachContext(activity);
        }
        addBottomAdView();
    }

    public void checkNetworkAds() {
        if (chapterAdPolicy != null) {
            chapterAdPolicy.checkNetworkState();
        }
    }

    public void pauseAds() {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.onPause();
        }
    }

    public void resumeAds() {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.invalidateView();
        }
    }


    /**
     * Logs the policy's screen-refresh flag before asking the reader view to refresh.
     */
    public void destroyAds() {
        if (chapterAdPolicy != null) {
            chapterAdPolicy.logScreenRefresh();
        }
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.refreshView();
        }
    }

    public void startAds() {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.clearCache();
        }
    }


    public void setAdsEnabled(boolean enabled) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.setLoading(enabled);
        }
    }

    /**
     * Changes the container's ad for the key, then applies the matching style in the reader view.
     */
    public void updateChapterAd(String default_, boolean loaded) {
        bottomAdView.setAdVisible(default_, loaded);
        applyStyle(default_);
    }


    public void setAdScene(String adKey) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.loadChapter(adKey);
        }
    }

    public void applyStyle(String adKey) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.setStyle(adKey);
        }

    }

    public boolean hasAd(String adKey) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            return dialogUi.isPageLoaded(adKey);
        }
        return false;
    }

    private void notifyAdEvent(String key) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.removePage(key);
        }

    }

    /**
     * Calling this again rebinds to another activity and adds one more bottom view to that
     * activity's container; the cast expects the view with this id to be a ChapterBottomAdView.
     */
    public void bindActivity(ReaderActivity activity) {
        this.activity = activity;
        this.bottomAdView = (ChapterBottomAdView) activity.findViewById(R.id.chapter_ad_bottom);
        show();
    }

    public void requestAllAdData(String adKey) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.requsetAllData(adKey);
        }

    }


    public void updateAd(String adKey, boolean loaded) {
        bottomAdView.setAdVisible(adKey, loaded);
    }
    /**
     * For the pager insert, the existing page under that key is removed from the reader view
     * before a view is requested.
     */
    public View getAdView(String adKey) {
        if ("pager_number_insert".equals(adKey)) {
            notifyAdEvent("pager_number_insert");
        }
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            return dialogUi.getPageView(adKey);
        }
        return null;
    }

    /**
     * Same as getAdView, but asks for a view tied to a chapter and page index.
     */
    public View getAdViewAt(String adKey, int chapterId, int pageIndex) {
        if ("pager_number_insert".equals(adKey)) {
            notifyAdEvent("pager_number_insert");
        }
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            return dialogUi.createChapterView(adKey, chapterId, pageIndex);
        }
        return null;
    }

    /**
     * Only "bottom" and "all_ad" affect the container; hiding uses GONE, so it takes no layout
     * space.
     */
    public void setAdVisibility(String adKey, boolean default_) {
        switch (adKey) {
            case "bottom":
            case "all_ad":
                bottomAdView.setVisibility(default_ ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
    public void setAdParam(String adKey, String adValue, boolean enabled) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            dialogUi.loadBook(adKey, adValue, enabled);
        }
    }


    public void clearAds() {
        bottomAdView.removeAllViews();
    }
}
