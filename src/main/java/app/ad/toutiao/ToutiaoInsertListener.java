/*
 * Callback contract for insert ads that requires onAdShow, onAdClick and onClose, and leaves the
 * other listed callbacks as empty defaults that implementations override when needed.
 */
package app.ad.toutiao;

import adsdk.view.callback.AdCallback;

public interface ToutiaoInsertListener extends AdCallback {
    void onAdShow();

    void onAdClick();

    void onClose();

    default void onClick(Object... args) {
    }

    default void onSuccess(Object... response) {
    }

    default void onError(Object... response) {
    }

    default void onComplete(Object... response) {
    }

    default <T> void onClick(T response) {
    }

    default void onShow(Object... args) {
    }

    default void onFail(Object... args) {
    }

    default <T> void onReady(T obj) {
    }
}
