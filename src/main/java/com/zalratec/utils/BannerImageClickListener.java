/*
 * Handles clicks on an AdBannerUtil image layout. It logs the click and forwards it to the SDK
 * when the stored source is a NatiAd. It then reports the click under the banner's mAdvId and
 * calls doLoadAd with 2000L.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.common.libraries.log.WebViewLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerImageClickListener implements View.OnClickListener {
    final AdvertData advert;
    final Object target;
    final AdBannerUtil banner;

    BannerImageClickListener(AdBannerUtil util, Object o, AdvertData data) {
        banner = util;
        target = o;
        advert = data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        WebViewLog.debug(AdBannerUtil.TAG, "mImageLayout onClick");
        // Any exception from these steps is caught and printed, so Sensors tracking below still
        // runs. If the NatiAd click throws, the click report and doLoadAd are also skipped.
        try {
            if (target instanceof NatiAd) {
                ((NatiAd) target).click(banner.mActivity, 1);
            }
            AdvertReporter.reportClick(banner.mActivity, banner.mAdvId, advert);
            banner.doLoadAd(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
