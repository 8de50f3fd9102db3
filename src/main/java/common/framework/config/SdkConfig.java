package common.framework.config;

/** Device values the ad and analytics SDK requests carry (device value and tag). */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private String deviceValue = "";
    private String deviceTag = "";

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue == null ? "" : deviceValue;
    }

    public String getDeviceValue() {
        return deviceValue;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag == null ? "" : deviceTag;
    }

    public String getDeviceTag() {
        return deviceTag;
    }
}
