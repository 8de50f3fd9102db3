/*
 * Turns the interstitial ad's callbacks into calls on one InterstitialEventListener. Four
 * callbacks forward something: to onClick, onShow, onClose and the error report. The remaining
 * callbacks are empty and drop their events.
 */
package app.ads.interstitial;

import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.aggregation.base.listener.InterstitialEventListener;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

class InterstitialListener implements InterstitialADListener {
    final InterstitialAdapter owner;
    final InterstitialEventListener listener;

    InterstitialListener(InterstitialAdapter owner, InterstitialEventListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a() {
        listener.onClick();
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {
        listener.onShow();
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {
        listener.onClose();
    }

    @Override
    public void a(AdError adError) {
        // Unlike the banner adapter, this keeps the ad error's own code and message in the
        // AdErrorInfo it passes on.
        listener.setListener(new AdErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }
}
