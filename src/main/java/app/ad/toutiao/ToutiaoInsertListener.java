package app.ad.toutiao;

import adsdk.view.callback.AdCallback;

/**
 * Callbacks for a Toutiao insert ad's show, click and close events.
 */
public interface ToutiaoInsertListener extends AdCallback {
    void onAdShow();

    void onAdClick();

    void onClose();
}
