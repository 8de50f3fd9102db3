/*
 * Receives a NativeAdapter's load callbacks and forwards them to a SplashEventListener. A list of
 * ads is converted through the owner into a NativeAd and passed to onLoaded. Both error callbacks
 * pass on the error's code and message.
 */
package app.ads.nativead;

import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.aggregation.base.listener.SplashEventListener;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

class NativeListener implements NativeAD.NativeAdListener {
    final NativeAdapter owner;
    final SplashEventListener listener;

    NativeListener(NativeAdapter owner, SplashEventListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(List<NativeADDataRef> ads) {
        // convertAds keeps only the first ad of the list.
        listener.onLoaded(owner.convertAds(ads));
    }

    @Override
    public void a(NativeADDataRef ad, AdError adError) {
        // The failing ad reference is ignored; only the error itself is reported.
        listener.setListener(new AdErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void a(AdError adError) {
        listener.setListener(new AdErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void a(NativeADDataRef adDataRef) {

    }
}
