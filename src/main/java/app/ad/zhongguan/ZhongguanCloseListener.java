package app.ad.zhongguan;

import app.view.callback.AdCallback;

/**
 * Callback for a Zhongguan ad's close event.
 */
public interface ZhongguanCloseListener extends AdCallback {
    void onClose();
}
