/*
 * Carries the native media ad's callbacks to a RewardEventListener. A loaded list is accepted only
 * when its first ad has pattern type 2, and that ad's video is then preloaded; any other type is
 * reported as an error with code -1. Load errors, per-ad errors, clicks and shows are forwarded as
 * they arrive. d() also passes the ad through the adapter to onDataLoaded.
 */
package app.ads.nativead;

import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.aggregation.base.listener.RewardEventListener;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

class NativeMediaListener implements NativeMediaAD.NativeMediaADListener {
    final NativeMediaAdapter adapter;
    final RewardEventListener listener;

    NativeMediaListener(NativeMediaAdapter adapter, RewardEventListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void a(List<NativeMediaADData> ads) {
        // Only the first ad is examined. An empty list would throw IndexOutOfBoundsException.
        NativeMediaADData ad = ads.get(0);
        // Any pattern type other than 2 stops here with the "Not native video ad" error, so
        // preLoadVideo runs only for type 2 ads.
        if (ad.getAdPatternType() != 2) {
            listener.setListener(new AdErrorInfo(-1, "Not native video ad"));
            return;
        }

        // No listener call is made here. For accepted ads, reporting continues only through the
        // other callbacks.
        ad.preLoadVideo();
    }

    @Override
    public void a(AdError adError) {
        listener.setListener(new AdErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void a(NativeMediaADData nativeMediaADData) {
        listener.onClick();
    }

    @Override
    public void b(NativeMediaADData nativeMediaADData) {
        listener.onShow();
    }

    @Override
    public void c(NativeMediaADData nativeMediaADData) {

    }

    @Override
    public void d(NativeMediaADData nativeMediaADData) {
        listener.onClose();
        listener.onDataLoaded(adapter.toNativeVideoAd(nativeMediaADData));
    }

    @Override
    public void a(NativeMediaADData nativeMediaADData, AdError adError) {
        listener.setListener(new AdErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }
}
