package baidu.loader;

import adsdk.view.callback.AdCallback;

/**
 * Hooks take untyped varargs, so implementers must check argument count and types.
 */
public interface BaiduEventListener extends AdCallback{
    void onShow2(Object... args);

    void onClick2(Object... args);

    void onError2(Object... args);
}
