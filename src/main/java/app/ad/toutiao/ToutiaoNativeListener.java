/*
 * Native ad callbacks: onAdError, onAdTouch and onAdReady are required, and the other listed
 * callbacks default to doing nothing.
 */
package app.ad.toutiao;

import adsdk.view.callback.AdCallback;
import android.view.View;

public interface ToutiaoNativeListener extends AdCallback {
    void onAdError(int code, String message);

    void onAdTouch(View view, float x, float y);
    void onAdReady(View view,String title,int type);

    default void onClick(Object... args) {
    }

    default void onComplete(Object... response) {
    }

    /**
     * A one-argument call resolves to this overload ahead of the varargs onClick, so an
     * implementation must override this one to see single-argument clicks.
     */
    default <T> void onClick(T response) {
    }

    default void onExpose(Object... response) {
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

    default <T> void onReady(T obj) {
    }
}
