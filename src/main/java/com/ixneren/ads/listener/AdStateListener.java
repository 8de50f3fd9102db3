package com.ixneren.ads.listener;

/**
 * Popup ad listener written with onAdShow/onAdClose: the popup's show and close reach them.
 */
public interface AdStateListener extends AdListener {

    void onAdShow();

    void onAdClose();

    @Override
    default void onShow() {
        onAdShow();
    }

    @Override
    default void onClosed() {
        onAdClose();
    }
}
