package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.ads.utils.AdDisplayHelper;

/**
 * Hides the banner and destroys its ad when it is clicked away,
 * and makes it visible again when it is shown.
 */
class BannerCloseListener implements AdDisplayHelper.AdVisibilityListener {
    final AdvtisementListBannerView bannerView;

    BannerCloseListener(AdvtisementListBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick() {
        bannerView.closedByUser = true;
        bannerView.setVisibility(View.GONE);
        // Destroying and nulling the helper means a repeated close click destroys nothing further.
        if (bannerView.bannerUtil != null) {
            bannerView.bannerUtil.destroy();
            bannerView.bannerUtil = null;
        }
    }

    @Override
    public void onShow() {
        // Showing again clears the user-close flag set by onClick.
        bannerView.closedByUser = false;
        bannerView.setVisibility(View.VISIBLE);
    }
}
