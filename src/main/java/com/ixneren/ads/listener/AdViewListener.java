package com.ixneren.ads.listener;

/**
 * Told by an ad view when its ad is shown, clicked, closed or hidden, and asked whether the host is
 * visible so that the view may post its next refresh. All methods default to a visible host that
 * ignores the events.
 */
public interface AdViewListener {

    default void onShow() {
    }

    default void onAdShown() {
        onShow();
    }

    default void onAdClick() {
    }

    default void onClosed() {
    }

    default void onAdClose() {
        onClosed();
    }

    default void onAdHidden() {
        onClosed();
    }

    default boolean isShown() {
        return true;
    }

    default boolean shouldShow() {
        return true;
    }

    default boolean isAdVisible() {
        return isShown() && shouldShow();
    }

    default boolean isIntercepted() {
        return false;
    }

    /** The view posts its next show or refresh only while this is true. */
    default boolean canPostTask() {
        return isAdVisible() && !isIntercepted();
    }

    /** The view resumes its ad (on window focus) only while this is true. */
    default boolean canResume() {
        return canPostTask();
    }
}
