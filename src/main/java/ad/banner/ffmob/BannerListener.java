/*
 * Bridges banner SDK events to the framework listener and places the banner view into its
 * container once it has loaded.
 */
package ad.banner.ffmob;

import android.view.ViewGroup;

import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.aggregation.base.listener.BannerEventListener;
import com.fenvozo.ffmob.banner.BannerADListener;

class BannerListener implements BannerADListener {

    final FfmobBannerAd owner;
    final BannerEventListener callback;
    final ViewGroup container;

    BannerListener(FfmobBannerAd owner, BannerEventListener callback, ViewGroup container) {
        this.owner = owner;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        this.callback.onAdLoaded();
        // Clearing the container first keeps a repeat load from stacking a second banner; the view
        // added is the owner's BannerAD, the same object getView() returns.
        this.container.removeAllViews();
        this.container.addView(this.owner.bannerAd);
    }

    @Override
    public void onAdFailed() {
        // The SDK supplies no code on failure, so the error is reported as -1 through setListener.
        this.callback.setListener(new AdErrorInfo(-1, "load ad failed"));
    }
}
