/*
 * Wraps a NativeAdView built at construction in the given container with a SplashListener;
 * onClick() logs and then shows it.
 */
package ad.splash.ffmob;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import app.ad.nativeview.NativeAdView;

import com.fenvozo.ffmob.aggregation.ads.AdClickHandler;
import com.fenvozo.ffmob.aggregation.base.listener.DrawEventListener;

public class FfmobSplashAd implements AdClickHandler {

    /**
     * Built eagerly, so the container and ids stay fixed for the life of this object.
     */
    private NativeAdView splashAd;

    public FfmobSplashAd(Activity context, ViewGroup containerView, String appId, String posId,
                         DrawEventListener callback) {
        // 开屏广告
        splashAd = new NativeAdView(context,
                appId, posId, containerView,
                new SplashListener(this, callback)
        );
    }

    @Override
    public void onClick() {
        Log.i("FFTSplashAD", "fetch fftsplash ad");
        splashAd.show();
    }

}
