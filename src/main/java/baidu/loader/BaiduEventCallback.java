/*
 * Callback contract for Baidu ad events: implementers must supply onShow3 and onClick3, while
 * every other method here defaults to doing nothing, so only the needed events have to be
 * overridden.
 */
package baidu.loader;

import adsdk.view.callback.AdCallback;

public interface BaiduEventCallback extends AdCallback {

    void onShow3(Object... args);

    void onClick3(Object... args);

    default void onError3(Object... args) {

    }

    default void onLoaded(Object... objects) {
    }

    default void onFailed(Object... objects) {
    }

    default void onShown(Object... objects) {
    }

    default void onError(Object... objects) {
    }

    default void onClick(Object... args) {
    }

    default void onShow(Object... args) {
    }

    default void onFail(Object... args) {
    }
}
