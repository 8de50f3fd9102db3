/*
 * Routes native load results from the SDK to the owner's callback: a loaded item is wrapped via
 * toNativeAdData and passed to onLoaded, and an error keeps the SDK's own code and message.
 */
package ad.nativead.ffmob;

import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdListener;

class NativeListener implements NativeAdListener {

    final FfmobNativeAd owner;

    NativeListener(FfmobNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad(NatiAd gullAd) {
        owner.callback.onLoaded(owner.toNativeAdData(gullAd));
    }

    @Override
    public void onError(int code, String message) {
        owner.callback.setListener(new AdErrorInfo(code, message));
    }
}
