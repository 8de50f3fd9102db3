package app.ad.nativeview;

import com.fenvozo.ffmob.model.NatiAd;

public interface AdReportCallback extends AdStateListener {
    /**
     * callback when user click skip the ad
     */
    void onSkip();

    /**
     * callback when ad content ready.
     * ie. when ad have downloaded content thus can be displayed.
     *
     * @param adDate ad content data
     */
    void onAdReady(NatiAd adDate);
}
