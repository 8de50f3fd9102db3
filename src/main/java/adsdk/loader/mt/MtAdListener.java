package adsdk.loader.mt;

import adsdk.view.callback.AdCallback;

/**
 * Callback of a Meitu ad: loaded (resource and title), rendered, shown, clicked, failed, closed.
 */
public interface MtAdListener extends AdCallback {
    void onAdLoaded(Object resource, String title);

    void onAdRendered(Object resource);

    void onAdShow();

    void onAdClick(String url);

    void onAdFailed(int code, String message);

    void onClose();
}
