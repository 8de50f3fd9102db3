package com.fenvozo.ffmob.aggregation.base.listener;

import adsdk.mediation.core.platform.model.AdEventInfo;

/**
 * Common callbacks for every ad format.
 */
public interface AdEventListener {
    void setListener(AdEventInfo listener);

    void onShow();

    void onClick();

    void onClose();
}
