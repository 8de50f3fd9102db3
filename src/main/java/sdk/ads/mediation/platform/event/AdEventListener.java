package sdk.ads.mediation.platform.event;

import sdk.ads.mediation.platform.banner.BannerLoadListener;

/**
 * Banner events plus close.
 */
public interface AdEventListener extends BannerLoadListener {
    void onClose();
}
