package sdk.mediation.ad.loader.listener;

/**
 * Events of a mediated ad load: loaded, exposed, shown, succeeded, failed.
 */
public interface AdEventListener {
    <T> void onLoad(T t);

    void onExpose(Object... objects);

    void onShow2(Object... objects);

    void onSuccess(Object... objects);

    void onFail(Object... objects);

    void onError(Object... objects);

    void onLoadError(Object... objects);
}
