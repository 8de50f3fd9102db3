/*
 * Acts as the provider for one ad network inside the aggregation framework. Each factory method
 * takes an Activity, an optional container, the slot settings and a listener, and builds a wrapper
 * from the slot's app id and position id. The listener goes straight into the wrapper, so load
 * results and events flow back through it and not through this class. The provider keeps no state
 * of its own.
 */
package ad.adapter.ffmob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.banner.ffmob.FfmobBannerAd;
import ad.interstitial.ffmob.FfmobInterstitialAd;
import ad.nativead.ffmob.FfmobNativeAd;
import ad.splash.ffmob.FfmobSplashAd;

import com.fenvozo.ffmob.aggregation.ads.AbstractAdProvider;
import com.fenvozo.ffmob.aggregation.ads.AdClickHandler;
import com.fenvozo.ffmob.aggregation.ads.BannerAd;
import com.fenvozo.ffmob.aggregation.ads.FeedAd;
import com.fenvozo.ffmob.aggregation.ads.InterstitialAd;
import com.fenvozo.ffmob.aggregation.ads.RewardAd;
import com.fenvozo.ffmob.aggregation.ads.SplashAd2;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.BannerEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.DrawEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.FeedEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.RewardEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.SplashEventListener;

public class FfmobAdapter extends AbstractAdProvider {

    @Override
    public BannerAd createBannerAd(Activity activity, ViewGroup containerView,
                                   AdSlotSetting slot, BannerEventListener callback) {
        return new FfmobBannerAd(activity, containerView, slot.getAppId(), slot.getPosId(), callback);
    }

    @Override
    public InterstitialAd createInterstitialAd(
            Activity activity, AdSlotSetting slot,
            InterstitialEventListener callback) {
        return new FfmobInterstitialAd(activity, slot.getAppId(), slot.getPosId(), callback);
    }

    @Override
    public SplashAd2 createSplashAd(Activity activity, ViewGroup containerView, AdSlotSetting slot,
                                    SplashEventListener callback) {
        // The splash slot is served by the native-ad wrapper, which starts loading only when
        // show() is called and hands the loaded item to the SplashEventListener.
        return new FfmobNativeAd(activity, slot.getAppId(), slot.getPosId(), callback);
    }

    @Override
    public FeedAd createFeedAd(
            Activity activity, ViewGroup containerView,
            AdSlotSetting slot, FeedEventListener callback) {
        // Feed slots get null from this provider, so callers must handle a null ad.
        return null;
    }

    @Override
    public AdClickHandler createDrawAd(
            Activity activity, ViewGroup containerView, View clickView, AdSlotSetting slot,
            DrawEventListener callback) {
        // Draw slots are served by the splash wrapper, which builds its view at once but shows it
        // only when onClick() is called; clickView is not passed on.
        return new FfmobSplashAd(activity, containerView, slot.getAppId(), slot.getPosId(), callback);
    }

    @Override
    public RewardAd createRewardAd(Activity activity, AdSlotSetting slot,
                                   RewardEventListener callback) {
        // Reward slots also get null.
        return null;
    }

    @Override
    public String getName() {
        // Fixed identifier returned for this provider.
        return "RvMNju";
    }
}
