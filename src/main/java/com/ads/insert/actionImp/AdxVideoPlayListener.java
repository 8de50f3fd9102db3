package com.ads.insert.actionImp;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenvozo.ffmob.video.VideoAdView;

/**
 * Play listener of an ADX video ad: the video view goes into its container when it starts, the
 * show is reported as a success then, and an error reports a failure and hides the container.
 */
public class AdxVideoPlayListener implements com.fenvozo.ffmob.video.VideoPlayListener {

    final AdInsertAction slot;
    final RelativeLayout container;
    final VideoAdView videoAdView;
    final AdReportCallback reportCallback;

    AdxVideoPlayListener(AdInsertAction slot, RelativeLayout container, VideoAdView videoAdView, AdReportCallback reportCallback) {
        this.slot = slot;
        this.container = container;
        this.videoAdView = videoAdView;
        this.reportCallback = reportCallback;
    }

    public void onVideoStart() {
        if (container != null && videoAdView != null && videoAdView.getParent() == null) {
            container.removeAllViews();
            container.addView(videoAdView);
        }
        if (reportCallback != null) {
            reportCallback.onReport(true);
        }
    }

    public void onVideoComplete() {
    }

    public void onVideoError(int code, String message) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (reportCallback != null) {
            reportCallback.onReport(false, "errortype:1", "sdkre:" + message);
        }
    }
}
