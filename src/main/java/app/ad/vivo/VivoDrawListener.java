package app.ad.vivo;

import adsdk.view.callback.AdCallback;

/**
 * Callback raised when a Vivo draw ad refreshes.
 */
public interface VivoDrawListener extends AdCallback {
    void onAdRefresh();
}
