package com.ixneren.ads.listener;

/**
 * Told when a popup ad is shown and when it is closed.
 */
public interface AdEventListener {

    default void onShow() {
    }

    default void onClosed() {
    }
}
