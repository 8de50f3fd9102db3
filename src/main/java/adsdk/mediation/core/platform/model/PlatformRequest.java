package adsdk.mediation.core.platform.model;

import android.app.Activity;
import android.view.ViewGroup;

import adsdk.config.AdRequestParams;

/**
 * Request parameters shared by the platform ad requests: where the ad goes, which slot and advert it
 * is for, and how it is shown. The activity is also the request's context.
 */
public class PlatformRequest extends AdRequestParams {
    private Activity activity;
    private ViewGroup container;
    private ViewGroup adContainer;
    private ViewGroup topLayout;
    private ViewGroup bottomLayout;
    private String sdkId;
    private String advId;
    private String slotId;
    private String title;
    private String source;
    private Object adItem;
    private Object advert;
    private int adMode;
    private int price;
    private int height;
    private int duration;
    private int backgroundRes;
    private long showTime;

    public void setActivity(Activity activity) {
        this.activity = activity;
        setContext(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setTopLayout(ViewGroup topLayout) {
        this.topLayout = topLayout;
    }

    public ViewGroup getTopLayout() {
        return topLayout;
    }

    public void setBottomLayout(ViewGroup bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public ViewGroup getBottomLayout() {
        return bottomLayout;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setAdItem(Object adItem) {
        this.adItem = adItem;
    }

    public Object getAdItem() {
        return adItem;
    }

    public void setAdvert(Object advert) {
        this.advert = advert;
    }

    public Object getAdvert() {
        return advert;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public int getAdMode() {
        return adMode;
    }

    public void setPrice(int price) {
        this.price = price;
        setEcpm(price);
    }

    public int getPrice() {
        return price;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getShowTime() {
        return showTime;
    }

    private String adId;
    private String positionKey;
    private int clickPrize;
    private int adType;

    public void setAdvertData(Object advert) {
        setAdvert(advert);
    }

    public void setAdData(Object advert) {
        setAdvert(advert);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    /** The reward granted for a click on the ad (the advert's click prize). */
    public void setClickPrize(int clickPrize) {
        this.clickPrize = clickPrize;
    }

    public void setPrize(int clickPrize) {
        setClickPrize(clickPrize);
    }

    public int getClickPrize() {
        return clickPrize;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    /** A position given as the slot's key rather than an index. */
    public void setPosition(String positionKey) {
        this.positionKey = positionKey;
    }

    public String getPositionKey() {
        return positionKey;
    }
}
