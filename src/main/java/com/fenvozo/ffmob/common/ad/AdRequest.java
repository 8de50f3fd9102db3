package com.fenvozo.ffmob.common.ad;

/**
 * One request to the ADX: the app and position, the ad size wanted and how many ads.
 */
public class AdRequest {
    private final String appId;
    private final String posId;
    private final int width;
    private final int height;
    private final int count;

    public AdRequest(String appId, String posId, int width, int height, int count) {
        this.appId = appId;
        this.posId = posId;
        this.width = width;
        this.height = height;
        this.count = count;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }
}
