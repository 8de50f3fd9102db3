/*
 * Forwards the splash ad's callbacks to the DrawEventListener held by the owning SplashAdapter.
 * Errors pass on their code and message, and three callbacks map to onClick, onTimeout and onShow.
 * a(long) and d() are empty.
 */
package app.ads.splash;

import app.ads.model.AdErrorInfo;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

class SplashListener implements SplashADListener {
    final SplashAdapter adapter;

    SplashListener(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(AdError adError) {
        // The listener is read through the adapter on each call, so it is always the adapter's
        // final field.
        adapter.listener.setListener(new AdErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void a() {
        adapter.listener.onClick();
    }

    @Override
    public void a(long millisUntilFinished) {
    }

    @Override
    public void b() {
        adapter.listener.onTimeout();
    }

    @Override
    public void c() {
        adapter.listener.onShow();
    }

    @Override
    public void d() {
    }
}
