/*
 * Implementers must supply load and destroy, while the rest default to no-ops. A one-argument
 * onClick call with a non-array argument binds to the generic onClick(T), and a call with zero or
 * several arguments binds to the varargs form.
 */
package gdt.loader;

import adsdk.view.callback.AdCallback;

/**
 * Adds argument-free load() and destroy() hooks on top of AdCallback.
 */
public interface GdtLifecycle extends AdCallback{

    void load();

    void destroy();

    default void onClick(Object... args) {
    }

    default void onError(Object... objs) {
    }

    default void onComplete(Object... objs) {
    }

    default <T> void onClick(T t) {
    }

    default void onFail(Object... args) {
    }

    default <T> void onReady(T obj) {
    }

    default void onSuccess(Object... args) {
    }
}
