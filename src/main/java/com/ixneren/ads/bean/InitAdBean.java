/*
 * Serializable bean of global advert settings: an on/off flag, cache expiry, SDK timeout in
 * milliseconds, a download URL, a cache version code and bidding values; each field has a plain
 * getter and setter with no validation or conversion.
 */
package com.ixneren.ads.bean;

import java.io.Serializable;

public class InitAdBean implements Serializable {

    /** 广告开启  0 : 关闭    1：开启*/
    private int enabled;
    /** 广告缓存过期时间 */
    private int adCacheExp;
    /** SDK 请求超时时间 单位 毫秒 */
    private int sdkTimeout;
    /** 广告下载地址 */
    private String downloadUrl;
    /** 广告缓存版本号 */
    private int versionCode;
    /** 接口竞价开关 */
    private int adBidSwitch;
    /**  接口竞价 */
    private int adBidSize;

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getAdCacheExp() {
        return adCacheExp;
    }

    /**
     * Stores the value as given; unlike AdvertData.setAdCacheTime it does no minute-to-millisecond
     * conversion, and the shown code gives no unit.
     */
    public void setAdCacheExp(int adCacheExp) {
        this.adCacheExp = adCacheExp;
    }

    public int getSdkTimeout() {
        return sdkTimeout;
    }

    public void setSdkTimeout(int sdkTimeout) {
        this.sdkTimeout = sdkTimeout;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getAdBidSwitch() {
        return adBidSwitch;
    }

    public void setAdBidSwitch(int adBidSwitch) {
        this.adBidSwitch = adBidSwitch;
    }

    public int getAdBidSize() {
        return adBidSize;
    }

    public void setAdBidSize(int adBidSize) {
        this.adBidSize = adBidSize;
    }
}
