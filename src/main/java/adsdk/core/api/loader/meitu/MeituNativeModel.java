package adsdk.core.api.loader.meitu;

import adsdk.loader.mt.MtAdRequest;

/**
 * Request parameters of a Meitu ad.
 */
public class MeituNativeModel extends MtAdRequest {
    /** The app's ad position (GG-31) keys the bid pool that the loaded ad joins (BaseAdView.reportBidResult). */
    @Override
    public void setSlotId(String slotId) {
        super.setSlotId(slotId);
        setAppId(slotId);
    }

    /** The ad's SDK id names its bid. */
    @Override
    public void setSdkId(String sdkId) {
        super.setSdkId(sdkId);
        setPlacementId(sdkId);
    }

    /** The advert is the bid's ad. */
    @Override
    public void setAdvert(Object advert) {
        super.setAdvert(advert);
        setData(advert);
    }
}
