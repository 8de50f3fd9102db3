/*
 * Forwards interstitial SDK results to the framework callback: a received ad becomes onAdLoaded
 * and no ad becomes an error with code -1.
 */
package ad.interstitial.ffmob;

import ads.sdk.core.interstitial.InterstitialCallback;
import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.aggregation.base.listener.InterstitialEventListener;

class InterstitialListener implements InterstitialCallback {

    final FfmobInterstitialAd owner;
    final InterstitialEventListener callback;

    InterstitialListener(FfmobInterstitialAd owner, InterstitialEventListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onNoAd() {
        callback.setListener(new AdErrorInfo(-1, "fail loadad"));
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdReceived() {
        callback.onAdLoaded();
    }
}
