package adsdk.mediation.core.platform.meitu;

/**
 * Events of an insert ad: ready, failed, name received (args[1]), shown, closed.
 */
public interface InsertAdListener {
    void onReady(Object... obj);

    void onError(Object... objects);

    void onNameReceived(Object... objects);

    <T> void onShow(T data);

    void onClose();
}
