package ad.nativead.ffmob;

import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdListener;

/**
 * Load success hands the callback a wrapped NativeAd2; failures keep the SDK's code and message.
 */
class NativeListener implements NativeAdListener {

    final FfmobNativeAd owner;

    NativeListener(FfmobNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(NatiAd gullAd) {
        owner.callback.onAdLoaded(owner.toNativeAdData(gullAd));
    }

    @Override
    public void onAdFailed(int i, String s) {
        owner.callback.onError(new AdErrorInfo(i, s));
    }
}
