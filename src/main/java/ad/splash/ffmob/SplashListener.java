/*
 * Turns native-view state changes into DrawEventListener calls: finishing is reported as a
 * timeout, and failure is logged and then reported as an error with code -1.
 */
package ad.splash.ffmob;

import android.util.Log;

import app.ads.model.AdErrorInfo;
import app.ad.nativeview.AdStateListener;

import com.fenvozo.ffmob.aggregation.base.listener.DrawEventListener;

class SplashListener implements AdStateListener {

    final FfmobSplashAd owner;
    final DrawEventListener callback;

    SplashListener(FfmobSplashAd owner, DrawEventListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // Finishing is reported through onTimeout; this listener gives the callback no other end
        // signal.
        callback.onTimeout();
    }

    @Override
    public void onFail() {
        Log.e("FFTSplashAD", "Load FFTSplashAd fail");
        callback.setListener(new AdErrorInfo(-1, "LoadAd failed"));
    }
}
