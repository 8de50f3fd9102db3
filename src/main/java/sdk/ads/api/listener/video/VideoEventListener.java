package sdk.ads.api.listener.video;

/**
 * Events of a platform video ad: loaded, failed, shown, clicked, skipped, finished, and its
 * visibility changes.
 */
public interface VideoEventListener {
    void onSuccess(Object... args);

    void onError(Object... args);

    void onClick(Object... args);

    <T> void onShow(T extra);

    void onSkip();

    void onFinish();

    void onVisibilityChanged(boolean visible);
}
