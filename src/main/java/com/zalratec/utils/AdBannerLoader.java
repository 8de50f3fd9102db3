/*
 * Loads a banner advert into a caller-supplied container. loadBanner stores the container, size
 * and callback, posts a RelativeLayout placeholder to the UI thread through AddAdViewRunnable,
 * then asks AdManager for the slot with this object as listener. For data whose sdk id starts with
 * "TT_SDK", requestSdkAd resolves a slot code and loads a ToutiaoNativeModel into the placeholder
 * through the AdSdkManager tracker, and SdkAdLoadListener relays the outcome. Those helpers read
 * this loader's package-private fields, so loadBanner has to run first.
 */
package com.zalratec.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.xiadu.book.R;

import adsdk.core.api.AdSdkManager;
import app.ad.toutiao.ToutiaoNativeModel;

public class AdBannerLoader implements AdManager.AdListener {
    /**
     * Optional; SdkAdLoadListener checks it for null before each call.
     */
    AdLoadCallback loadCallback;
    AdSize2 adSize;
    ViewGroup adContainer;


    public void loadBanner(ViewGroup adContainer, AdSize2 adSize, AdLoadCallback callback) {
        // Set before attachAdView because the posted runnable reads adContainer and adSize.
        this.adContainer = adContainer;
        this.loadCallback = callback;
        this.adSize = adSize;
        try {
            // A failure while posting is printed and swallowed, so the ad request below still goes
            // out.
            attachAdView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.loadAdWithListener(adSize.getSlotId(), -1, this);
    }


    Activity activity;
    ViewGroup adView;

    public AdBannerLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdvertData advertData) {
        // Any other sdk id is ignored: nothing loads and the callback is not told.
        if (advertData.getSdkId().startsWith("TT_SDK")) {
            requestSdkAd(advertData);
        }
    }

    private void requestSdkAd(AdvertData data) {
        if (this.activity != null && !this.activity.isFinishing()) {
            String slotId = AdManager.getAdField(data.getSdkId(), data.getAdvId());
            // Fall back to the built-in slot ids when none is configured
            if (slotId.isEmpty()) {
                // A slot configured in AdManager wins; only these five advert ids have a fallback,
                // so any other id keeps the empty slot and the check below skips the load.
                if ("GG-100".equals(data.getAdvId())) {
                    slotId = this.activity.getString(R.string.tt_sdk_feeds_free_buy_db_id);
                } else if ("GG-102".equals(data.getAdvId())) {
                    slotId = this.activity.getString(R.string.tt_sdk_feeds_free_buy_sqbld_id);
                } else if ("GG-104".equals(data.getAdvId())) {
                    slotId = this.activity.getString(R.string.tt_sdk_feeds_free_buy_zp_id);
                } else if ("GG-106".equals(data.getAdvId())) {
                    slotId = this.activity.getString(R.string.tt_sdk_feeds_free_buy_ggl_id);
                } else if ("GG-108".equals(data.getAdvId())) {
                    slotId = this.activity.getString(R.string.tt_sdk_feeds_free_buy_cydt_id);
                }
            }
            if (!TextUtils.isEmpty(slotId)) {
                ToutiaoNativeModel model = new ToutiaoNativeModel();
                model.setActivity(this.activity);
                model.setAdType(3);
                model.setSdkId(data.getSdkId());
                model.setPrice(data.getPrice());
                model.setContainer(this.adView);
                model.setAdData(data);
                model.setAdvId(data.getAdvId());
                model.setSlotCode(slotId);
                model.setTitle(data.getAdvId());
                // The model's layout type and position receive the AdSize2 width and height,
                // already capped at 375 and 284 by their setters.
                model.setLayoutType(this.adSize.getWidth());
                model.setPosition(this.adSize.getHeight());
                AdvertReporter.logRequestByDynamicCode(data.getAdvId(), data.getSdkId(), slotId, "默认");
                AdSdkManager.getInstance().getTracker().withPlacement("TT", 519L).load(model, new SdkAdLoadListener(this, data));
            }
        }
    }

    /**
     * Type 1 reports a show; any other type, including the error code SdkAdLoadListener passes,
     * reports a failure with extra params built from the ad id and the messages. Null data reports
     * nothing.
     */
    void reportAdEvent(AdvertData data, int type, String... msg) {
        if (data != null) {
            String extra = AdvertReporter.buildExtraParams(data.getAdId(), msg);
            if (1 == type) {
                AdvertReporter.reportShow((Context) this.activity, data.getAdvId(), data);
            } else {
                AdvertReporter.reportFailWithMessage(data, extra);
            }
        }
    }

    private void attachAdView() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.runOnUiThread(new AddAdViewRunnable(this));
        }
    }

    public void removeAdView() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.runOnUiThread(new RemoveAdViewRunnable(this));
        }
    }

    public interface AdLoadCallback {
        void onAdClosed();

        void onAdFailed(int code, String message);

        void onAdSuccess(String sdkId);
    }

    /**
     * Banner geometry in dp, which AddAdViewRunnable converts to pixels. Width and height are
     * capped by their setters; margins and slotId are stored as given, and all numbers default to
     * 0.
     */
    public static class AdSize2 {
        int width = 0;
        int height = 0;
        int marginLeft = 0;
        int marginTop = 0;
        private String slotId;

        public int getWidth() {
            return this.width;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setMarginTop(int marginTop) {
            this.marginTop = marginTop;
        }

        public void setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
        }

        public void setWidth(int width) {
            // Values above 375 are clamped: setWidth(400) stores 375, setWidth(300) stores 300,
            // and negatives pass through.
            if (width > 375) {
                width = 375;
            }
            this.width = width;
        }

        public String getSlotId() {
            return this.slotId;
        }

        public int getHeight() {
            return this.height;
        }

        public int getMarginTop() {
            return this.marginTop;
        }

        public int getMarginLeft() {
            return this.marginLeft;
        }

        public void setHeight(int height) {
            // Same clamp at 284: setHeight(300) stores 284.
            if (height > 284) {
                height = 284;
            }
            this.height = height;
        }
    }
}
