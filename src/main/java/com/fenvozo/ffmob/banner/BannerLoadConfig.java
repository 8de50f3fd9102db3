package com.fenvozo.ffmob.banner;

/**
 * How a banner loads: refreshInterval seconds between refreshes, 0 for none.
 */
public class BannerLoadConfig {
    private final int refreshInterval;

    public BannerLoadConfig(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }
}
