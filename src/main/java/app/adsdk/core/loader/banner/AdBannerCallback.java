package app.adsdk.core.loader.banner;

import adsdk.view.callback.AdCallback;

/**
 * Banner callback: the common ad events plus expiry, hide and dismiss.
 */
public interface AdBannerCallback extends AdCallback {
    void onAdExpire();

    void onAdHide();

    void onAdDismiss();
}
