/*
 * Base ad callbacks for show, click and close, plus a setter taking AdErrorInfo.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

import app.ads.model.AdErrorInfo;

public interface AdEventListener {
    void setListener(AdErrorInfo listener);

    void onShow();

    void onClick();

    void onClose();
}
