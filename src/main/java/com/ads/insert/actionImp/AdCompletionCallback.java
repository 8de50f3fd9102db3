package com.ads.insert.actionImp;

/**
 * Result of an inserted ad: loaded, failed, or the next refresh to come after a number of
 * milliseconds. Callers call onReady, onFail and delay; the other names are the forms that
 * implementations override, reached through the defaults.
 */
public interface AdCompletionCallback {

    default void onReady(Object ad) {
        onAdLoaded(ad);
    }

    default void onAdLoaded(Object ad) {
        onSuccess(ad);
    }

    default void onSuccess(Object ad) {
    }

    default void onFail() {
        onFailed();
    }

    default void onFailed() {
        onAdFailed();
    }

    default void onAdFailed() {
        onAdClosed();
    }

    default void onAdClosed() {
    }

    /** The ad should be refreshed after millis. */
    default void delay(long millis) {
        onTick(millis);
    }

    default void onTick(long millis) {
        onAdTick(millis);
    }

    default void onAdTick(long millis) {
        onProgress(millis);
    }

    default void onProgress(long millis) {
        onAdTimeout(millis);
    }

    default void onAdTimeout(long millis) {
    }
}
