/*
 * Plain holder for the identifiers of one ad slot (an app id, a position id and a code string)
 * plus its ad type. Every field can be set after construction and defaults to null.
 */
package app.ads.model;

import com.fenvozo.ffmob.aggregation.ads.ADType;

public class AdParams {
    private String appId;
    private String posId;
    private String adCode;

    /**
     * The three-argument constructor does not set this, so it stays null until setAdType is
     * called.
     */
    private ADType adType;

    public AdParams() {
    }

    public AdParams(String appId, String posId, String adCode) {
        this.appId = appId;
        this.posId = posId;
        this.adCode = adCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public ADType getAdType() {
        return adType;
    }

    public void setAdType(ADType adType) {
        this.adType = adType;
    }
}
