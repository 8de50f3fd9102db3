/*
 * Zhongguan ad callbacks; the five methods declared here are abstract, so implementers supply
 * each.
 */
package app.ad.zhongguan;

import adsdk.view.callback.AdCallback;

public interface ZhongguanAdListener extends AdCallback {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdFinish();

    void onAdComplete();
}
