package com.ixneren.reader.index.entity;

import com.ixneren.ads.bean.AdvertData;

/** An ad slot in the board list; adInfo holds whatever the loader filled in (AdvertData, an SDK ad or a renderer). */
public class BoardAdInfo {
    private String advId;
    private int id;
    private int adId;
    private String sdkId;
    private long requestTime;
    private Object adInfo;
    private AdvertData original;

    public BoardAdInfo() {
    }

    public BoardAdInfo(String advId) {
        this.advId = advId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public Object getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(Object adInfo) {
        this.adInfo = adInfo;
    }

    public AdvertData getOriginal() {
        return original;
    }

    public void setOriginal(AdvertData original) {
        this.original = original;
    }

}
