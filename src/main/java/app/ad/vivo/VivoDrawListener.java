/*
 * Vivo draw ad callbacks that require onAdRefresh and default the rest to no-ops. A one-argument
 * onShow call resolves to the generic onShow(T) overload.
 */
package app.ad.vivo;

import adsdk.view.callback.AdCallback;

public interface VivoDrawListener extends AdCallback {
    void onAdRefresh();

    default void onShow(Object... args) {
    }

    default void onSuccess(Object... args) {
    }

    default void onError(Object... args) {
    }

    default <T> void onShow(T extra) {
    }

    default void onFail(Object... args) {
    }

    default <T> void onReady(T obj) {
    }
}
