/*
 * Connects the ad SDK's AdClickListener callbacks on a ranking view to reporting: onAdDismissed
 * logs and reports a show at most once per ad id, and onClick reports the click and forwards it to
 * the ranking view's click listener. The AdShowCallback holds the record of shown ids, so repeated
 * callbacks do not report again.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.common.libraries.log.WebViewLog;
import com.comm.advert.AdClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 排行榜广告展示与点击监听。
 */
class RankingsAdViewListener implements AdClickListener {
    final RankingsAdView adView;
    final BoardAdInfo info;
    final AdvertData advert;
    final RankingsAdView.AdShowCallback listener;

    RankingsAdViewListener(RankingsAdView adView,
                           BoardAdInfo info,
                           AdvertData advert,
                           RankingsAdView.AdShowCallback listener) {
        this.adView = adView;
        this.info = info;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onAdDismissed() {
        WebViewLog.info(RankingsAdView.TAG, "onAdShow_展示广告");
        // Marking before reporting keeps the impression to one per ad id for as long as the
        // callback remembers it.
        if (!listener.isShown(info.getAdvId())) {
            listener.markShown(info.getAdvId());
            AdvertReporter.reportShow(null, info.getAdvId(), advert);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        WebViewLog.info(RankingsAdView.TAG, "onAdClicked_广告被点击");
        // Falls back to a null Activity when the view was built with a context that is not an
        // Activity, such as the application.
        Activity activity = null;
        if (adView.getContext() instanceof Activity) {
            activity = (Activity) adView.getContext();
        }
        AdvertReporter.reportClick(activity, info.getAdvId(), advert);
        // The ranking view's click listener is optional; the click is still reported and tracked
        // when it is null.
        if (adView.adClickListener != null) {
            adView.adClickListener.onAdClick(view, info.getAdvId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
