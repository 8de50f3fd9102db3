/*
 * Holds on/off flags for each ad slot of the chapter reader, updated by ReaderBookADManager
 * through onAdShow and echoed to one AdStateListener. The constructor registers with the manager
 * and unregister removes it. shouldShowAd layers the inherited service checks over these flags
 * and, for the in-page insert, uses up a counter that onPagerShown advances. checkNetworkState
 * toggles the bottom slot as the data source's readiness changes.
 */
package app.reader.ad;

import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

public class ChapterAdPolicy extends AdPolicyBase implements ReaderBookADManager.AdShowListener{
    private AdStateListener listener;

    private boolean bottomAdEnabled = true;
    private boolean chapterEndAdEnabled = false;
    /**
     * Static, so a positive interval sent to any instance changes the insert period for all of
     * them.
     */
    private static int maxPagerInterval = 6;
    private boolean pagerNumberEnabled = false;
    private boolean topAdEnabled = false;
    private boolean titleEndAdEnabled = true;
    private boolean fullScreenAdEnabled = true;

    private int pagerCounter = 1;

    public ChapterAdPolicy() {
        ReaderBookADManager.instance().addListener(this);
    }

    private void setFullScreenAd(boolean show) {
        fullScreenAdEnabled = show;
        if (listener != null) {
            listener.onAdChanged("full_screen",show,false);
        }
    }

    private void setBottomAd(boolean show) {
        bottomAdEnabled = show;
        if (listener != null) {
            listener.onAdChanged("bottom", show, false);
        }
    }

    private void setTopAd(boolean show) {
        topAdEnabled = show;
        if (listener != null) {
            listener.onAdChanged("top", show,false);
        }
    }

    /**
     * Unlisted keys are ignored; "all_ad" sets chapter end, top, pager insert and full screen, but
     * leaves bottom and title end as they are.
     */
    @Override
    public void onAdShow(String key, boolean show, int interval) {
        switch (key) {
            case "bottom":
                setBottomAd(show);
                break;
            case "chapter_end":
                setChapterEndAd(show);
                break;
            case "top":
                setTopAd(show);
                break;
            case "pager_number_insert":
                setPagerNumberAd(show, interval);
                break;
            case "title_end":
                setTitleEndAd(show);
                break;
            case "full_screen":
                setFullScreenAd(show);
                break;
            case "all_ad":
                setChapterEndAd(show);
                setTopAd(show);
                setPagerNumberAd(show, interval);
                setFullScreenAd(show);
                break;
            default:break;
        }
    }

    /**
     * Order matters: an unready source blocks everything, the loading state blocks all slots but
     * title end, a true isAdEnabled blocks everything, and the reader view may veto before the
     * slot's flag decides.
     */
    public boolean shouldShowAd(String adKey) {
        boolean loaded = isAdAvailable();
        if (!loaded) {
            return false;
        }
        if (isAdVipLocked() && !"title_end".equals(adKey)) {
            return false;
        }
        if (isAdEnabled()) {
            return false;
        }
        if (!isAdAllowed(adKey)) {
            return false;
        }
        switch (adKey) {
            case "bottom":
                return bottomAdEnabled;
            case "chapter_end":
                return chapterEndAdEnabled;
            // This query changes state: a true answer resets the counter to 0, so with the default
            // period of 6 the next insert needs six onPagerShown calls (the first needs five, as
            // the counter starts at 1).
            case "pager_number_insert":
                // show once every maxPagerInterval pages, then restart the count
                if (pagerNumberEnabled && pagerCounter == maxPagerInterval) {
                    pagerCounter = 0;
                    return true;
                }
                return false;
            case "top":
                return topAdEnabled;
            case "title_end":
                return titleEndAdEnabled;
            case "full_screen":
                return fullScreenAdEnabled;
            default:
                return false;
        }
    }

    public void unregister() {
        ReaderBookADManager.instance().removeListener(this);
    }

    /**
     * Clamped at the period so the counter waits at the threshold until an insert query uses it,
     * instead of passing it and never matching again.
     */
    public void onPagerShown() {
        pagerCounter++;
        if (pagerCounter > maxPagerInterval) {
            pagerCounter = maxPagerInterval;
        }
    }

    boolean bottomAdLoaded = false;
    private boolean screenRefresh = true;

    public void logScreenRefresh() {
        WebViewLog.info("阅读器中异常", "屏幕动作---刷新=" + screenRefresh);
    }

    public interface AdStateListener {
        void onAdChanged(String adKey, boolean show, boolean scrollable);
    }

    private void setTitleEndAd(boolean show) {
        titleEndAdEnabled = show;
        if (listener != null) {
            listener.onAdChanged("title_end", show, false);
        }
    }

    /**
     * Does nothing while the source is loading; otherwise turns the bottom slot on when the source
     * becomes ready and off when it stops, only on a change and only while screen refresh is true,
     * so a skipped change is caught on a later call.
     */
    void checkNetworkState() {
        if (isAdVipLocked()) {
            return;
        }
        if (isAdAvailable()) {
            WebViewLog.info("阅读器中异常", "现在有网络");
            if (!bottomAdLoaded && screenRefresh) {
                WebViewLog.info("阅读器中异常", "现在有网络--刷新");
                onAdShow("bottom", true, 0);
                bottomAdLoaded = true;
            }
        } else {
            WebViewLog.info("阅读器中异常", "现在没网络");
            if (bottomAdLoaded && screenRefresh) {
                WebViewLog.info("阅读器中异常", "现在没网络--刷新");
                onAdShow("bottom", false, 0);
                bottomAdLoaded = false;
            }
        }
    }

    /**
     * The listener hears only real changes of the flag; the interval is applied only if the slot
     * ends up enabled and the value is positive, so 0 keeps the old period.
     */
    private void setPagerNumberAd(boolean show, int interval) {
        if (pagerNumberEnabled && !show) {
            pagerNumberEnabled = show;
            if (listener != null) {
                listener.onAdChanged("pager_number_insert", show, false);
            }
        } else if (!pagerNumberEnabled && show) {
            pagerNumberEnabled = show;
            if (listener != null) {
                listener.onAdChanged("pager_number_insert", show, false);
            }
        }
        if (pagerNumberEnabled && interval > 0) {
            maxPagerInterval = interval;
        }
    }

    private void setChapterEndAd(boolean show) {
        chapterEndAdEnabled = show;
        if (listener != null) {
            listener.onAdChanged("chapter_end", show, false);
        }
    }

    /**
     * A null listener is ignored. When the source is not ready, is loading or reports isAdEnabled,
     * every slot but title end is switched off silently; only the loading case tells the listener
     * to hide the bottom slot.
     */
    public void setListener(AdStateListener listener) {
        if (listener==null) return;
        this.listener = listener;
        bottomAdLoaded = isAdAvailable();
        if (!bottomAdLoaded || isAdVipLocked() || isAdEnabled()) {
            bottomAdEnabled = false;
            chapterEndAdEnabled = false;
            pagerNumberEnabled = false;
            topAdEnabled = false;
            fullScreenAdEnabled = false;
            if (isAdVipLocked()) {
                this.listener.onAdChanged("bottom", false, false);
            }
        }
    }

    void setScreenRefresh(boolean refresh) {
        WebViewLog.info("阅读器中异常", "屏幕动作=" + refresh);
        this.screenRefresh = refresh;
    }
}
