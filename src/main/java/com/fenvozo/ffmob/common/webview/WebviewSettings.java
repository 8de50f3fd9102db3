package com.fenvozo.ffmob.common.webview;

import com.fenvozo.ffmob.common.AdSize;

/**
 * What an ad web view shows: the ad page and the ADX app, position and size its ads are asked for.
 */
public class WebviewSettings {
    private final String url;
    private final String appId;
    private final String posId;
    private final AdSize adSize;

    public WebviewSettings(String url, String appId, String posId, AdSize adSize) {
        this.url = url;
        this.appId = appId;
        this.posId = posId;
        this.adSize = adSize;
    }

    public String getUrl() {
        return url;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
