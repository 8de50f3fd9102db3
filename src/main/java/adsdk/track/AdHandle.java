package adsdk.track;

import android.content.Context;
import android.view.View;

import adsdk.config.AdRequestParams;
import adsdk.loader.mt.MtAdRequest;
import adsdk.view.callback.AdCallback;
import app.manager.AdManager;

/**
 * The loader selected by an AdTracker lookup: loads a request into it, reports on it, cancels it.
 */
public class AdHandle {
    private final AdManager manager;

    AdHandle(AdManager manager) {
        this.manager = manager;
    }

    /** Loads the request; a listener that is no AdCallback hears the events through CallbackAdapter. */
    public void load(AdRequestParams params, Object callback) {
        AdCallback adCallback = callback instanceof AdCallback ? (AdCallback) callback
                : params instanceof MtAdRequest ? new MtCallbackAdapter(callback, manager, (MtAdRequest) params)
                : new CallbackAdapter(callback);
        manager.bind(params, adCallback);
    }

    public boolean isLoaded() {
        return manager.isReady();
    }

    public void resume() {
        manager.resume();
    }

    public void cancel() {
        manager.destroy();
    }

    /** Reports the exposure of the current ad. */
    public void report() {
        manager.unbindView(null, null);
    }

    /** Reports the exposure of an ad shown in a view. */
    public void report(Object ad, View view) {
        manager.unbindView(ad, view);
    }

    public boolean isSupported(Object ad) {
        return manager.canShow(ad);
    }

    public void recordImpression(Object ad, View view) {
        manager.bindView(ad, view);
    }

    public void bindNativeView(Context context, Object ad, View... views) {
        manager.showAd(context, ad, views);
    }

    public void showAdLogo(Context context, Object ad, View... views) {
        manager.showAd(context, ad, views);
    }
}
