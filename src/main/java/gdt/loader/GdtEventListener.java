/*
 * GDT ad event listener in which every method has an empty default, so an implementer overrides
 * just the load, show, click, close, reward and failure events it receives. Most events take
 * untyped varargs. onAdData and onReady are generic single-argument hooks whose type T is inferred
 * at each call site, so one implementation receives whatever object the caller passes.
 */
package gdt.loader;

import adsdk.view.callback.AdCallback;

public interface GdtEventListener extends AdCallback{
    default void onShow4(Object... args) {
    }

    default void onClick4(Object... args) {

    }

    default void onError4(Object... args) {

    }

    default void onClose(Object... args) {

    }

    default void onReward(Object... args) {

    }

    default void onError(Object... objs) {
    }

    default <T> void onAdData(T nativeAdDataRef) {
    }

    default void onAdClicked(Object... objects) {
    }

    default void onAdLoaded(Object... objects) {
    }

    default void onAdClosed(Object... objects) {
    }

    default void onAdComplete(Object... objects) {
    }

    default void onRenderFailed(Object... objects) {
    }

    default void onAdShown(Object... objects) {
    }

    default void onAdFailed(Object... objects) {
    }

    default void onLoadFailed(Object... objects) {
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
