/*
 * Handles a tap on the displayed ad. It first ends the show through the owning view, which cancels
 * the countdown and calls onFinish at most once, then passes the click to the ad and records the
 * tap for analytics.
 */
package app.ad.nativeview;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdClickListener implements View.OnClickListener {
    final Activity activity;
    final ShowAdTask host;

    AdClickListener(ShowAdTask host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        host.host.notifyFinished();
        host.ad.click(activity, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
