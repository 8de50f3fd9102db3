package sdk.ads.mediation.platform.banner;

/**
 * Events of a mediated banner: ready, loaded, failed and shown.
 */
public interface BannerLoadListener {
    <T> void onReady(T ad);

    void onLoaded(Object... objects);

    void onFailed(Object... objects);

    void onShown(Object... objects);
}
