package app.ad.sdk;

/**
 * Settings of the ADX SDK: the app id it was set up with (null until set).
 */
public final class AdxSdkSettings {
    private static final AdxSdkSettings INSTANCE = new AdxSdkSettings();
    private volatile String appId;

    private AdxSdkSettings() {
    }

    public static AdxSdkSettings getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
