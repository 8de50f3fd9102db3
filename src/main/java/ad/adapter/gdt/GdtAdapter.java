/*
 * Provider for the GDT ad SDK that builds banner, interstitial, splash, feed and draw wrappers
 * from slot settings, but only when that SDK's BannerView class can be loaded at runtime. The
 * check runs once in a static initializer and is cached in gdtAvailable. Every factory method
 * except createRewardAd returns null while the flag is false, so callers get null instead of an
 * object that needs the absent SDK. available() repeats the lookup on each call instead of reading
 * the cached flag.
 */
package ad.adapter.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.banner.BannerAdapter;
import app.ads.interstitial.InterstitialAdapter;
import app.ads.nativead.NativeAdapter;
import app.ads.nativead.NativeExpressAdapter;
import app.ads.splash.SplashAdapter;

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

public class GdtAdapter extends AbstractAdProvider {

    /**
     * Set once when the class loads; stays false if the lookup throws.
     */
    private static boolean gdtAvailable = false;

    static {
        // Any Throwable is caught, not only ClassNotFoundException, so linkage errors while
        // loading the class also leave the flag false.
        try {
            gdtAvailable = Class.forName("com.qq.e.ads.banner.BannerView") != null;
        } catch (Throwable ignored) {}
    }

    @Override
    public BannerAd createBannerAd(Activity activity, ViewGroup containerView,
                                   AdSlotSetting slot, BannerEventListener callback) {

        if(!gdtAvailable) {
            return  null;
        }

        return new BannerAdapter(activity, containerView, slot.getAppId(), slot.getPosId(), callback);
    }

    @Override
    public boolean available() {

        // Looks the class up again on each call instead of reading gdtAvailable; any Throwable
        // gives false.
        boolean available = false;
        try {
            available = Class.forName("com.qq.e.ads.banner.BannerView") != null;
        } catch (Throwable ignored) {
            return  false;
        }

        return available;
    }

    @Override
    public InterstitialAd createInterstitialAd(
            Activity activity, AdSlotSetting slot,
            InterstitialEventListener callback) {

        if(!gdtAvailable) {
            return  null;
        }

        // This wrapper gets its listener through setListener after construction, not in the
        // constructor.
        InterstitialAdapter adapter = new InterstitialAdapter(activity, slot.getAppId(), slot.getPosId());
        adapter.setListener(callback);
        return adapter;
    }

    @Override
    public SplashAd2 createSplashAd(Activity activity, ViewGroup containerView, AdSlotSetting slot,
                                    SplashEventListener callback) {

        if(!gdtAvailable) {
            return  null;
        }

        return new NativeAdapter(activity, slot.getAppId(), slot.getPosId(), callback);
    }

    @Override
    public FeedAd createFeedAd(
            Activity activity, ViewGroup containerView,
            AdSlotSetting slot, FeedEventListener callback) {

        if(!gdtAvailable) {
            return  null;
        }

        // The feed wrapper receives the whole slot, unlike the other wrappers here, which get only
        // the app id and position id.
        return new NativeExpressAdapter(activity, containerView, slot, callback);
    }

    @Override
    public AdClickHandler createDrawAd(
            Activity activity, ViewGroup containerView, View clickView, AdSlotSetting slot,
            DrawEventListener callback) {

        if(!gdtAvailable) {
            return  null;
        }

        // clickView is passed to the draw wrapper along with the container.
        return new SplashAdapter(activity, containerView, clickView, slot.getAppId(), slot.getPosId(), callback);
    }

    @Override
    public RewardAd createRewardAd(Activity activity, AdSlotSetting slot,
                                   RewardEventListener callback) {
        // Reward ads are not offered; null is returned even when the SDK is present.
        return null;
    }

    @Override
    public String getName() {
        return "gdt";
    }
}
