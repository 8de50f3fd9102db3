package ads.mediation.core.loader.event;

/**
 * Events of a mediated insert ad: shown, failed, completed (with the ad's name), clicked, closed.
 */
public interface AdEventListener {
    void onSuccess(Object... response);

    void onError(Object... response);

    void onComplete(Object... response);

    void onClose();

    <T> void onClick(T response);
}
