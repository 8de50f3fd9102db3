package app.ad.sdk;

/**
 * Settings of the ADX SDK: the app id it was set up with (null until set).
 */
public final class AdxStyle20ClickListener {
    private static final AdxStyle20ClickListener INSTANCE = new AdxStyle20ClickListener();
    private volatile String appId;

    private AdxStyle20ClickListener() {
    }

    public static AdxStyle20ClickListener getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
