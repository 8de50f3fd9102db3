/*
 * Process-wide singleton that selects an ad loader per source, slot and type code, caches it, and
 * forwards lifecycle and binding calls to the selected loader. loadAd must run first, because it
 * sets the currentLoader and cacheKey that the other calls use. Until then, or after destroy,
 * those calls do nothing or report failure through the callback.
 */
package app.manager;

import adsdk.loader.AdRegistry;
import adsdk.view.BaseAdView;
import adsdk.view.callback.AdCallback;
import adsdk.config.AdRequestParams;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public class AdManager {
    public static AdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static AdManager INSTANCE = new AdManager();
    }

    private String cacheKey;
    private BaseAdView currentLoader;

    /**
     * Keyed by the concatenated string: source "tt", an empty slot and type 513 give "tt513". A
     * value may be null when a factory fails to build its class.
     */
    private HashMap<String, BaseAdView> loaderCache = new HashMap<>();

    /**
     * unbindView view
     */
    public void unbindView(Object data, View view) {
        if (currentLoader != null) {
            currentLoader.onViewUnbound(data, view);
        }
    }

    /**
     * Tears down only the current loader and removes its cache entry, so the next loadAd with the
     * same key builds a new loader.
     */
    public void destroy() {
        if (currentLoader != null) currentLoader.destroy();
        loaderCache.remove(cacheKey);
        currentLoader = null;
    }

    /**
     * Calls release, not destroy, on each cached loader and empties the cache, leaving
     * currentLoader and cacheKey unchanged.
     */
    public void destroyAll() {
        for (String key : loaderCache.keySet()) {
            if (loaderCache.get(key) != null)
                loaderCache.get(key).release();
        }
        loaderCache.clear();
    }

    public void pause() {
        if (currentLoader != null) currentLoader.onPause();
    }

    public void resume() {
        if (currentLoader != null) currentLoader.onResume();
    }

    /**
     * load ad by request data
     *
     * @param source ad source
     * @param slot   ad slot
     * @param type   sdk id for load sdk
     * @param reset  reuse the cached loader when one exists
     */

    public AdManager loadAd(String source, String slot, long type, boolean reset) {
        try {
            // A cached loader is reused only when reset is true and the key exists. Otherwise a
            // new loader is built and overwrites any entry under the same key.
            if (loaderCache.containsKey(source + slot + type)&&reset) {
                currentLoader = loaderCache.get(source + slot + type);
            } else {
                currentLoader = AdRegistry.getLoader(source).createLoader(type);
                loaderCache.put(source + slot + type, currentLoader);
            }

            cacheKey = source + slot + type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean isReady() {
        if (currentLoader != null)
            return currentLoader.isReady();
        return false;
    }

    public AdManager loadAd(String source, long type, boolean reset) {
        return loadAd(source, "", type, reset);
    }

    public AdManager loadAd(String source, String slot, long type) {
        return loadAd(source, slot, type,true);
    }

    public AdManager loadAd(String source, long type) {
        return loadAd(source, type,true);
    }


    public void attach(Context context, AdCallback adCallback, ViewGroup layout) {
        if (currentLoader != null) {
            currentLoader.attach(context, adCallback, layout);
        }
    }

    /**
     * bind view
     */
    public <T extends AdRequestParams> void bind(T adRequestParams, AdCallback callback) {
        // Priority 2 sends the request's extra data through bindWithData, which does nothing when
        // no loader is selected. Other priorities report a missing loader or a failing bind to the
        // callback as onShow(-1, message).
        if (adRequestParams.getPriority() == 2) {
            bindWithData(adRequestParams.getExtra(), callback, adRequestParams);
        } else {
            try {
                if (currentLoader != null)
                    currentLoader.bind(adRequestParams, callback);
                else callback.onShow(-1, "广告不存在");
            } catch (Exception e) {
                e.printStackTrace();
                callback.onShow(-1, "广告不存在");
            }
        }

    }

    /**
     * bind view
     */
    public void bindView(Object data, View view) {
        if (currentLoader != null)
            currentLoader.onViewBound(data, view);
    }

    /**
     * can show data
     */
    public boolean canShow(Object data) {

        if (currentLoader != null)
            return currentLoader.canHandle(data);
        return false;
    }

    /**
     * show ad data
     */
    public void showAd(Context context, Object data, View... view) {
        if (currentLoader != null)
            currentLoader.onLoadWithViews(context, data, view);
    }

    public void bindWithData(Object data, AdCallback callback, AdRequestParams adRequestParams) {
        if (currentLoader != null) currentLoader.bindWithData(data, callback, adRequestParams);
    }

    /**
     * set ad type
     */
    public void setAdType(int type) {
        if (currentLoader != null) currentLoader.onErrorCode(type);
    }

    /**
     * Applies to every cached loader and skips null entries, so loaders other than the current one
     * also get the flag.
     */
    public void setAutoPlay(boolean isAutoPlay) {
       for(String key:loaderCache.keySet()){
           if (loaderCache.get(key) != null)
               loaderCache.get(key).onVisibility(isAutoPlay);
       }
    }


}
