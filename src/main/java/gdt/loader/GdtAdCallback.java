/*
 * GDT-side callback in which every method, including release and release2, defaults to an empty
 * body. Implementers override only the events they handle, and release and release2 do nothing
 * unless overridden, so any cleanup must live in the implementing class.
 */
package gdt.loader;

import adsdk.view.callback.AdCallback;

public interface GdtAdCallback extends AdCallback{
    default void onShow5(Object... args) {
    }
    default void onClick6(Object... args) {
    }

    default void release2() {

    }

    default void onFail2(Object... args) {

    }

    default void onShowInfo(Object... objArr) {
    }

    default void onRequestError(Object... objArr) {
    }

    default void release() {
    }

    default void onAdClicked(Object... objArr) {
    }

    default void onStatus(Object... params) {
    }

    default void onSuccess(Object... params) {
    }

    default void onDismissed(Object... params) {
    }

    default void onResult(Object... params) {
    }

    default void onError(Object... params) {
    }

    default void onClick(Object... args) {
    }

    default void onFail(Object... args) {
    }
}
