/*
 * Close callback for Vivo ads: onClose is required, and the other listed callbacks default to
 * empty bodies that implementers override only when needed.
 */
package app.ad.vivo;

import adsdk.view.callback.AdCallback;

public interface VivoCloseListener extends AdCallback {
    void onClose();

    default void onClick(Object... args) {
    }

    default void onLoaded(Object... objects) {
    }

    default void onFailed(Object... objects) {
    }

    default void onShown(Object... objects) {
    }

    default void onShow(Object... args) {
    }

    default void onFail(Object... args) {
    }
}
