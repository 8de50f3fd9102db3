/*
 * Adapts a full-screen interstitial ad to the interstitial interface by passing load, show and
 * destroy straight to the wrapped ad.
 */
package app.ads.interstitial;

import android.app.Activity;

import com.fenvozo.ffmob.aggregation.ads.InterstitialAd;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialEventListener;
import com.qq.e.ads.interstitial.InterstitialAD;

public class InterstitialAdapter implements InterstitialAd {
    private InterstitialAD interstitialAD;

    public InterstitialAdapter(Activity activity, String appId, String posId) {
        interstitialAD = new InterstitialAD(activity, appId, posId);
    }

    @Override
    public void load() {
        interstitialAD.loadAD();
    }

    @Override
    public void show() {
        interstitialAD.show();
    }

    @Override
    public void destroy() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    /**
     * The constructor installs no listener, so events are forwarded only after this is called.
     * Each call wraps the new listener together with this adapter.
     */
    @Override
    public void setListener(InterstitialEventListener listener) {
        interstitialAD.setADListener(new InterstitialListener(this, listener));
    }
}
