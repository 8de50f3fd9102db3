/*
 * Defines one ad source. After init with a Context, it builds banner, interstitial, splash, feed,
 * reward and draw ads for an Activity, each from an AdSlotSetting and a listener for that format.
 * Banner, splash, feed and draw ads also receive a container ViewGroup. AdProviderRegistry stores
 * implementations keyed by getName.
 */
package com.fenvozo.ffmob.aggregation.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.BannerEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.DrawEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.FeedEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.InterstitialEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.RewardEventListener;
import com.fenvozo.ffmob.aggregation.base.listener.SplashEventListener;

public interface AdProvider {
    void init(Context context);

    BannerAd createBannerAd(Activity activity, ViewGroup container, AdSlotSetting settings, BannerEventListener listener);

    InterstitialAd createInterstitialAd(Activity activity, AdSlotSetting settings, InterstitialEventListener listener);

    SplashAd2 createSplashAd(Activity activity, ViewGroup container, AdSlotSetting settings, SplashEventListener listener);

    FeedAd createFeedAd(Activity activity, ViewGroup container, AdSlotSetting settings, FeedEventListener listener);

    com.fenvozo.ffmob.aggregation.ads.RewardAd createRewardAd(Activity activity, AdSlotSetting settings, RewardEventListener listener);

    AdClickHandler createDrawAd(Activity activity, ViewGroup container, View adData, AdSlotSetting settings, DrawEventListener listener);

    /**
     * Reports whether this provider can be used; AbstractAdProvider's default is true.
     */
    boolean available();

    /**
     * Serves as the registry key, so two providers with the same name cannot both be registered.
     */
    String getName();
}
