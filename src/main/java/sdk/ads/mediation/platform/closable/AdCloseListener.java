package sdk.ads.mediation.platform.closable;

import sdk.ads.mediation.platform.banner.BannerLoadListener;

/**
 * Banner events plus exposure and close.
 */
public interface AdCloseListener extends BannerLoadListener {
    void onExpose();

    void onClose();
}
