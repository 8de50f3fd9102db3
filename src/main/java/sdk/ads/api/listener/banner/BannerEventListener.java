package sdk.ads.api.listener.banner;

/**
 * Events of a platform banner: loaded, failed, shown and clicked.
 */
public interface BannerEventListener {
    void onSuccess(Object... args);

    void onError(Object... args);

    void onClick(Object... args);

    <T> void onShow(T extra);
}
