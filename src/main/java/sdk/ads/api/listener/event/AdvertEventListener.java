package sdk.ads.api.listener.event;

/**
 * Events of a platform express ad: loaded, failed, shown, clicked and closed.
 */
public interface AdvertEventListener {
    void onSuccess(Object... args);

    void onError(Object... args);

    void onClick(Object... args);

    void onClose();

    <T> void onShow(T extra);
}
