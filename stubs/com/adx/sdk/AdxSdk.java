// Stand-in for the ADX ad SDK's entry point: keeps the server domain, channel and device id it is
// given; it contacts no server.
package com.adx.sdk;

import android.content.Context;

public class AdxSdk {
    private static final AdxSdk INSTANCE = new AdxSdk();

    private String domain;
    private Context context;
    private String channelId;
    private String deviceId;

    public static AdxSdk getInstance() {
        return INSTANCE;
    }

    public void init(String domain, Context context) {
        this.domain = domain;
        this.context = context == null ? null : context.getApplicationContext();
    }

    public AdxSdk setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public AdxSdk setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public boolean isInitialized() {
        return domain != null;
    }

    public String getDomain() {
        return domain;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
