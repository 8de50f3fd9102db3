/*
 * Handles the skip button. A listener that implements AdReportCallback gets onSkip, and this
 * branch does not cancel the countdown, so the countdown still ends the show unless something ends
 * it first. Any other listener has the show ended at once through notifyFinished.
 */
package app.ad.nativeview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SkipClickListener implements View.OnClickListener {

    final AdStateListener listener;
    final NativeAdView host;

    SkipClickListener(NativeAdView host, AdStateListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // user skip the ad (dismiss it)
        if (listener instanceof AdReportCallback) {
            ((AdReportCallback) listener).onSkip();
        } else {
            host.notifyFinished();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
