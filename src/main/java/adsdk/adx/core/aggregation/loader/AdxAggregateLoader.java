package adsdk.adx.core.aggregation.loader;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.model.AdErrorInfo;
import com.fenvozo.ffmob.aggregation.ads.AdClickHandler;
import com.fenvozo.ffmob.aggregation.ads.AdProvider;
import com.fenvozo.ffmob.aggregation.ads.AdProviderRegistry;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.DrawEventListener;

import sdk.ads.api.listener.load.AdvertLoadListener;

/**
 * Loads the aggregated ADX splash of a position into a container: the house provider creates it
 * and load() shows it. The listener hears an error (code, message), a click, and at the end of a
 * splash that ran its course its load, its show and its close.
 */
public class AdxAggregateLoader {
    private final Activity activity;
    private final ViewGroup container;
    private final String appId;
    private final String posId;
    private final AdvertLoadListener listener;

    public AdxAggregateLoader(Activity activity, ViewGroup container, String appId, String posId, AdvertLoadListener listener) {
        this.activity = activity;
        this.container = container;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        AdProvider provider = AdProviderRegistry.find("house");
        AdClickHandler splash = provider == null || !provider.available() ? null
                : provider.createDrawAd(activity, container, null, new AdSlotSetting(appId, posId), new Events());
        if (splash == null) {
            listener.onError(AdErrorInfo.CODE_SETTING_ERROR, AdErrorInfo.MSG_SETTING_ERROR);
            return;
        }
        splash.onClick();
    }

    private class Events implements DrawEventListener {
        private boolean shown;

        @Override
        public void setListener(AdErrorInfo error) {
            listener.onError(error.getCode(), error.getMessage());
        }

        @Override
        public void onShow() {
            if (!shown) {
                shown = true;
                listener.onSuccess();
                listener.onShow(null);
            }
        }

        @Override
        public void onClick() {
            listener.onClick();
        }

        @Override
        public void onClose() {
            listener.onClose();
        }

        // The splash ran its course (or was tapped): it was shown, and now it closes.
        @Override
        public void onTimeout() {
            onShow();
            onClose();
        }
    }
}
