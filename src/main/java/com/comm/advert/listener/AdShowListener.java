/*
 * Callbacks for display state changes: shown, hidden, expanded, collapsed, resumed, muted, a
 * boolean show result with code and message, or an error.
 */
package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

public interface AdShowListener extends AdxStyle20ClickListener {
    void onShow();

    void onAdShown();

    void onAdHidden();

    void onAdExpanded();

    void onAdCollapsed();

    void onAdResumed();

    void onAdMuted();

    void onShowResult(boolean result, int code, String message);

    void onError(int code, String message);
}
