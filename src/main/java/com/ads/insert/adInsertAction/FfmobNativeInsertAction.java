package com.ads.insert.adInsertAction;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.actionImp.AdCompletionCallback;
import com.ads.insert.actionImp.AdInsertAction;
import com.ads.insert.actionImp.AdReportCallback;
import com.ads.insert.actionImp.CarouselController;
import com.ads.insert.exception.ADException;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAd;
import com.fenvozo.ffmob.nativead.NativeAdListener;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

/**
 * Loads an ADX native ad through the in-house SDK and draws it in this slot with the template the
 * ad names (getTmid). The completion callback hears the loaded ad or the failure.
 */
public class FfmobNativeInsertAction extends AdInsertAction {

    private static final String DEFAULT_TMIDS = "15,16,17,18,20,22";

    private NativeAd nativeAd;

    public FfmobNativeInsertAction(Activity activity, String adKey, RelativeLayout adContainerLayout,
                                   RelativeLayout closedLayout, ImageView closeImage) {
        super(activity, adKey, adContainerLayout, closedLayout, closeImage);
    }

    public FfmobNativeInsertAction(Activity activity, String adKey, RelativeLayout adContainerLayout,
                                   RelativeLayout closedLayout, ImageView closeImage, ImageLoadingListener listener) {
        super(activity, adKey, adContainerLayout, closedLayout, closeImage, listener);
        imageLoadListener = listener;
    }

    @Override
    public void action(AdvertData advert, AdActionListener callback, AdCompletionCallback delayer) throws ADException {
        if (advert == null) {
            throw new ADException("no advert for " + mAdvId);
        }
        String appId = AdManager.getAppKeyForAd(advert.getSdkId());
        String posId = AdManager.getAdField(advert.getSdkId(), advert.getAdvId());
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            throw new ADException("no ADX app id or position id for " + advert.getAdvId());
        }
        loadNativeAd(appId, posId, advert, callback, delayer, DEFAULT_TMIDS);
    }

    /**
     * Requests one native ad for posId, offering the template ids tmids ("15,16,..."), and draws it
     * when it arrives.
     */
    public void loadNativeAd(String appId, String posId, final AdvertData advert, final AdActionListener listener,
                             final AdCompletionCallback callback, String tmids) {
        if (mActivity == null || mActivity.isFinishing() || advert == null) {
            return;
        }
        advert.setPostId(posId);
        HashMap<String, String> ext = new HashMap<>();
        ext.put(posId + "_tmids", tmids);
        mActivity.getIntent().putExtra("CLICK_TYPE", "0");
        mActivity.getIntent().putExtra("sdk_req_ext", ext);
        AdvertReporter.reportLoad(advert, posId, appId);
        nativeAd = new NativeAd(mActivity, appId, posId);
        nativeAd.loadAd(new NativeAdListener() {
            @Override
            public void onLoad(NatiAd natiAd) {
                if (natiAd == null || mActivity == null || mActivity.isFinishing()) {
                    AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 2, "");
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                advert.setAdRealName(natiAd.getName());
                AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 0, "");
                if (callback != null) {
                    callback.onReady(natiAd);
                }
                render(advert, natiAd, listener, callback);
            }

            @Override
            public void onError(int code, String message) {
                AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, "");
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /** Draws the ad with the template it names; a video ad plays when it has a video view. */
    private void render(final AdvertData advert, NatiAd natiAd, AdActionListener listener, AdCompletionCallback callback) {
        if (mMainLayout == null || mImageLayout == null) {
            return;
        }
        AdReportCallback report = new AdReportCallback() {
            @Override
            public void onReport(boolean success, String... params) {
                saveADXReportEvent(mImageLayout, null, false, advert, success ? 1 : 0, params);
            }
        };
        if (natiAd.getVideoAdView() != null && showADXVideo(advert, natiAd, listener, report)) {
            return;
        }
        String tmid = natiAd.getTmid() == null ? "" : natiAd.getTmid();
        switch (tmid) {
            case AD_INSERT_STYLE_15:
                showADXStyle15(advert, natiAd, listener, report);
                break;
            case AD_INSERT_STYLE_16:
                showADXStyle16(advert, natiAd, listener, report);
                break;
            case AD_INSERT_STYLE_17:
                showADXStyle17(advert, natiAd, listener, report);
                break;
            case AD_INSERT_STYLE_18:
                showADXStyle18(advert, natiAd, listener, report);
                break;
            case AD_INSERT_STYLE_20:
                showADXStyle20(advert, natiAd, listener, report);
                break;
            case AD_INSERT_STYLE_22:
                showADXStyle22(advert, natiAd, listener, report);
                break;
            case AD_INSERT_STYLE_23:
                showADXStyle23(advert, natiAd, listener);
                break;
            default:
                if ("25".equals(tmid) && callback instanceof CarouselController) {
                    showADXStyle25(advert, natiAd, listener, (CarouselController) callback);
                } else {
                    showADXNativeAd(advert, natiAd, listener, report);
                }
                break;
        }
    }

    @Override
    public void onDestory() {
        nativeAd = null;
    }
}
