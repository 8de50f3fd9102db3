package sdk.ads.api.listener.load;

/**
 * Events of a platform ad load: loaded, failed, shown, clicked and closed.
 */
public interface AdvertLoadListener {
    void onSuccess(Object... args);

    void onError(Object... args);

    void onClick(Object... args);

    void onClose();

    <T> void onShow(T extra);
}
