/*
 * Receives banner SDK callbacks for one advert shown by a FeedAdHost and turns each into reporting
 * calls or a close notice to the host's listener. Every callback reads shared state from the host
 * (activity, listener, advId, error counters, showTime), while the advert fixes which ids go into
 * each report. Callbacks that touch the activity first check that it is still alive, so SDK events
 * that arrive after the page starts finishing are dropped.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;

import app.adsdk.core.loader.banner.AdBannerCallback;

class AdBannerListener implements AdBannerCallback {
            final FeedAdHost owner;
            final AdvertData advert;

            AdBannerListener(FeedAdHost owner, AdvertData advert) {
                this.owner = owner;
                this.advert = advert;
            }

    @Override
    public void onAdExpire() {

    }

    @Override
    public <T> void onReady(T t) {
        // Drops the click report once the page is gone or finishing, so no click is recorded
        // against a closing activity.
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        AdvertReporter.reportClick(owner.activity, owner.advId, advert);
    }

            @Override
            public void onAdHide() {
                // Only notifies the listener and reports nothing; the listener is optional, hence
                // the null check.
                if (owner.listener != null) {
                    owner.listener.onAdClose();
                }
            }

            @Override
            public void onAdDismiss() {
                // Unlike onAdHide, a dismiss that arrives while the activity is finishing neither
                // notifies the listener nor reports.
                if (owner.activity == null || owner.activity.isFinishing()) {
                    return;
                }
                if (owner.listener != null) {
                    owner.listener.onAdClose();
                }
                // The close notice has already been sent, so a failing report is only printed and
                // cannot undo it.
                try {
                    AdPointReporter.getInstance().reportClickInfo(advert.getAdvId(), advert.getPostId(), advert.getAdName(),
                            advert.getSdkId(),
                            advert.getAdRealName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClick(Object... objArr) {
                // This click callback records an exposure point, not a click.
                try {
                    AdPointReporter.getInstance().reportExposure(advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(),
                            advert.getAdRealName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object... objArr) {
                // Failure path in a fixed order: accumulated load failures first, then status 1
                // with no extras, then the display duration from showTime.
                AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), owner.errorCount, owner.errorAdIds);
                FeedAdHost.reportClick(owner, advert, 1, new String[0]);
                FeedAdHost.notifyDuration(owner, owner.showTime);
            }


            @Override
            public void onShow(Object... objArr) {
                // This path reports status 0 tagged errortype:1 and logs the raw first argument as
                // the SDK response.
                FeedAdHost.reportClick(owner, advert, 0, new String[]{"errortype:1", "sdkre:0"});
                AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, "" + objArr[0]);
                int code;
                // The fallback to -1 covers only a first value that is not an Integer; objArr must
                // hold at least one element because it is already read above.
                try {
                    code = (Integer) objArr[0];
                } catch (Exception e) {
                    e.printStackTrace();
                    code = -1;
                }
                FeedAdHost.reportError(owner, code, "请求失败");
            }

        }
