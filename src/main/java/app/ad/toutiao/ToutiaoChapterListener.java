/*
 * Callback contract for chapter ads: it declares onClose as its own abstract method and gives
 * every other listed callback an empty default, so an implementation overrides only the ones it
 * handles.
 */
package app.ad.toutiao;

import adsdk.view.callback.AdCallback;

public interface ToutiaoChapterListener extends AdCallback {
    default void onAdExpose() {
    }

    void onClose();

    default void onSuccess(Object... response) {
    }

    default void onError(Object... response) {
    }

    default void onComplete(Object... response) {
    }

    default void onExpose() {
    }

    default <T> void onClick(T response) {
    }

    default void onClick(Object... args) {
    }

    default void onShow(Object... args) {
    }

    default void onFail(Object... args) {
    }

    default <T> void onReady(T obj) {
    }
}
