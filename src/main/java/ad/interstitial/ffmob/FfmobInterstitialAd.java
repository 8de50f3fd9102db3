/*
 * Wraps an SDK interstitial, created at construction with an InterstitialListener bound to the
 * given callback; load() requests the ad and show() displays it.
 */
package ad.interstitial.ffmob;

import android.app.Activity;

import com.fenvozo.ffmob.aggregation.ads.InterstitialAd;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialEventListener;

public class FfmobInterstitialAd implements InterstitialAd {

    /**
     * Fully qualified because the SDK class shares the simple name InterstitialAd with the
     * interface implemented here.
     */
    private ads.sdk.core.interstitial.InterstitialAd interstitialAd;

    public FfmobInterstitialAd(Activity context, String appId, String posId, InterstitialEventListener callback) {
        // 创建插屏广告实例
        // context为当前的Activity
        interstitialAd = new ads.sdk.core.interstitial.InterstitialAd(context,
                appId, posId, new InterstitialListener(this, callback)
        );
    }

    @Override
    public void load() {
        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        interstitialAd.showAd();
    }

    /**
     * Empty; only the constructor's callback receives events.
     */
    @Override
    public void setListener(InterstitialEventListener listener) {

    }

    @Override
    public void destroy() {

    }
}
