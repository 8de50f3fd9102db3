package com.ixneren.ads.listener;

import com.ixneren.ads.bean.AdvertData;

/**
 * Callbacks of one ad placement: loaded, shown, clicked, closed or failed. Every method has an
 * empty default so that a caller overrides only the events it handles.
 */
public interface AdActionListener {

    default void show(AdvertData data) {
    }

    default void onAdData(AdvertData data) {
    }

    default void onAdLoaded(AdvertData data) {
    }

    default void onAdSuccess(AdvertData data) {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClicked() {
    }

    default void onAction() {
    }

    default void onAdClosed() {
    }

    default void onFinish() {
    }

    default void error() {
    }
}
