/*
 * Zhongguan close callback that adds one abstract onClose to AdCallback.
 */
package app.ad.zhongguan;

import adsdk.view.callback.AdCallback;

public interface ZhongguanCloseListener extends AdCallback {
    void onClose();
}
