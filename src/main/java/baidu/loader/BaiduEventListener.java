/*
 * Baidu ad event listener whose methods all default to empty bodies, so an implementation can
 * override nothing and still compile, handling just the events it cares about. Arguments arrive as
 * untyped varargs, leaving their meaning to each caller.
 */
package baidu.loader;

import adsdk.view.callback.AdCallback;

public interface BaiduEventListener extends AdCallback{
    default void onShow2(Object... args) {
    }

    default void onClick2(Object... args) {

    }

    default void onError2(Object... args) {

    }

    default void onError(Object... objs) {
    }

    default void onShowInfo(Object... objArr) {
    }

    default void onRequestError(Object... objArr) {
    }

    default void onSuccess(Object... params) {
    }

    default void onLoaded(Object... params) {
    }

    default void onResult(Object... params) {
    }

    default void onClosed(Object... params) {
    }

    default void onClick(Object... args) {
    }

    default void onShow(Object... args) {
    }
}
