package baidu.loader;

import adsdk.view.callback.AdCallback;

/**
 * Same hook shape as BaiduEventListener, under separate method names.
 */
public interface BaiduEventCallback extends AdCallback {

    void onShow3(Object... args);

    void onClick3(Object... args);

    void onError3(Object... args);
}
