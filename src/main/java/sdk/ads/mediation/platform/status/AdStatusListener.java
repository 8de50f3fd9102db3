package sdk.ads.mediation.platform.status;

import sdk.ads.mediation.platform.banner.BannerLoadListener;

/**
 * Banner events plus close.
 */
public interface AdStatusListener extends BannerLoadListener {
    void onClose();
}
