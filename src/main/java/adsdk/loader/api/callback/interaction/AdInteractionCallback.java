package adsdk.loader.api.callback.interaction;

import adsdk.view.callback.AdCallback;

/**
 * Interstitial callback: the common ad events plus close and complete.
 */
public interface AdInteractionCallback extends AdCallback {
    void onClose();

    void onComplete();
}
