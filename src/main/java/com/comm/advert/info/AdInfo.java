/*
 * Mutable holder for one ad's shared data: the host activity, source and placement strings, the ad
 * view, banner and splash containers, an error code, a retry count and three untyped extras. Every
 * field is reached through plain getters and setters that store and return the value or reference
 * as given, with no checks. The classes in the model package extend it with sizes, counts and
 * timings for each ad format.
 */
package com.comm.advert.info;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class AdInfo {

    /**
     * Kept as a strong reference for as long as this object is reachable.
     */
    private Activity activity;
    private String source;
    private String placementId;
    private View adView;

    private RelativeLayout bannerContainer;
    private RelativeLayout splashContainer;
    /**
     * Starts at 3; the setter accepts any int, including 0 or a negative value.
     */
    private int retryCount = 3;
    /**
     * Stays 0 until setErrorCode is called.
     */
    private int errorCode;
    private Object extraData;
    private Object tag;
    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public View getAdView() {
        return adView;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getTag() {
        return tag;
    }

    public String getSource() {
        return source;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getSplashContainer() {
        return splashContainer;
    }

    public RelativeLayout getBannerContainer() {
        return bannerContainer;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setBannerContainer(RelativeLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setSplashContainer(RelativeLayout splashContainer) {
        this.splashContainer = splashContainer;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
