package adsdk.mediation.core.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import ad.banner.ffmob.FfmobBannerAd;
import com.fenvozo.ffmob.aggregation.ads.AbstractAdProvider;
import com.fenvozo.ffmob.aggregation.ads.BannerAd;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.BannerEventListener;

/**
 * Provider of ADX banners.
 */
public class BannerAdProviderImpl extends AbstractAdProvider {
    @Override
    public BannerAd createBannerAd(Activity activity, ViewGroup container, AdSlotSetting settings, BannerEventListener listener) {
        return new FfmobBannerAd(activity, container, settings.getAppId(), settings.getPosId(), listener);
    }

    @Override
    public String getName() {
        return "banner";
    }
}
