/*
 * Callbacks for an ad's lifecycle: loaded, prepared, shown, paused, cleared, closed, or an error
 * code with message.
 */
package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

public interface AdCloseListener extends AdxStyle20ClickListener {
    void onShow();

    void onAdPrepared();

    void onAdLoaded();

    void onAdPaused();

    void onAdCleared();

    void onClose();

    void onError(int code, String message);
}
