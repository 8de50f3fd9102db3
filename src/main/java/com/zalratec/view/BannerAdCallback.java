/*
 * Reacts to visibility events of a banner ad on the owning reader banner view: a click tears down
 * and drops its banner helper, and a show reveals the view and reports a bottom-position show to
 * the ad manager.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.utils.AdDisplayHelper;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

class BannerAdCallback implements AdDisplayHelper.AdVisibilityListener {
    final ReaderBannerView bannerView;

    BannerAdCallback(ReaderBannerView view) {
        this.bannerView = view;
    }

    @Override
    public void onClick() {
        // The null check keeps a second click from destroying the helper twice.
        if (bannerView.adBannerUtil != null) {
            bannerView.adBannerUtil.destroy();
            bannerView.adBannerUtil = null;
        }

    }

    @Override
    public void onShow() {
        bannerView.setVisibility(View.VISIBLE);
        ReaderBookADManager.instance().adShowOperation("bottom",true,0);
    }
}
