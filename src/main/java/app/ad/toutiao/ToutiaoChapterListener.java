package app.ad.toutiao;

import adsdk.view.callback.AdCallback;

/**
 * Callbacks for a Toutiao chapter ad's exposure and close events.
 */
public interface ToutiaoChapterListener extends AdCallback {
    void onAdExpose();

    void onClose();
}
