/*
 * Countdown that drives the skip label and ends the show. Each tick passes the whole seconds left
 * to String.format for the button text. Expiry clears the view's active flag before
 * notifyFinished, so image loads that finish later are dropped.
 */
package app.ad.nativeview;

import android.os.CountDownTimer;

class SkipCountDownTimer extends CountDownTimer {

    final NativeAdView host;

    SkipCountDownTimer(NativeAdView host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onFinish() {
        host.active = false;
        host.notifyFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        host.skipButton.setText(String.format("", millisUntilFinished / 1000));
    }
}
