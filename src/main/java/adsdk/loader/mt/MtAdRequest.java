package adsdk.loader.mt;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request of a Meitu ad: the app id and key, the position (the placement) and the channel.
 */
public class MtAdRequest extends PlatformRequest {
    private String appKey = "";
    private String channel = "";
    private Object loadParams;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPositionId() {
        return getPlacementId();
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Object getLoadParams() {
        return loadParams;
    }

    public void setLoadParams(Object loadParams) {
        this.loadParams = loadParams;
    }
}
