package adsdk.track;

import app.manager.AdManager;

/**
 * Entry to the loaders of every platform: each lookup selects (and caches) the loader for a source
 * and scene code in app.manager.AdManager and returns a handle on it. The lookups differ only in name.
 */
public class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    private AdTracker() {
    }

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public AdHandle request(String source, long type) {
        return new AdHandle(AdManager.getInstance().loadAd(source, type));
    }

    public AdHandle requestForSdk(String source, String sdkId, long type) {
        return new AdHandle(AdManager.getInstance().loadAd(source, sdkId, type));
    }

    public AdHandle getLoader(String source, long type, boolean reset) {
        return new AdHandle(AdManager.getInstance().loadAd(source, type, reset));
    }

    public AdHandle select(String source, long type) {
        return request(source, type);
    }

    public AdHandle track(String source, long type) {
        return request(source, type);
    }

    public AdHandle withPlacement(String source, long type) {
        return request(source, type);
    }

    public AdHandle getSdk(String source, long type) {
        return request(source, type);
    }

    public AdHandle getAdapter(String source, long type) {
        return request(source, type);
    }

    /** Destroys the current loader. */
    public void destroy() {
        AdManager.getInstance().destroy();
    }

    /** Releases every cached loader. */
    public void release() {
        AdManager.getInstance().destroyAll();
    }

    /** A muted feed does not play its videos by itself. */
    public void setMuted(boolean muted) {
        AdManager.getInstance().setAutoPlay(!muted);
    }
}
