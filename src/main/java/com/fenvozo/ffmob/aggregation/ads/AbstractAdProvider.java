/*
 * Gives AdProvider a base in which every method except getName has a do-nothing default, so a
 * subclass overrides only the ad formats it supports. Initialization does nothing, each factory
 * method returns null, and the provider reports itself available. A caller therefore gets null for
 * any format the concrete subclass leaves alone.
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

public abstract class AbstractAdProvider implements AdProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public BannerAd createBannerAd(Activity activity, ViewGroup container, AdSlotSetting settings, BannerEventListener listener) {
        // Null is the shared default result of every create method here; an overriding subclass
        // replaces it with a real ad object.
        return null;
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity, AdSlotSetting settings, InterstitialEventListener listener) {
        return null;
    }

    @Override
    public SplashAd2 createSplashAd(Activity activity, ViewGroup container, AdSlotSetting settings, SplashEventListener listener) {
        return null;
    }

    @Override
    public FeedAd createFeedAd(Activity activity, ViewGroup container, AdSlotSetting settings, FeedEventListener listener) {
        return null;
    }

    @Override
    public RewardAd createRewardAd(Activity activity, AdSlotSetting settings, RewardEventListener listener) {
        return null;
    }

    @Override
    public AdClickHandler createDrawAd(Activity activity, ViewGroup container, View adData, AdSlotSetting settings, DrawEventListener listener) {
        return null;
    }

    @Override
    public boolean available() {
        // Defaults to true, so a subclass that never overrides this counts as usable.
        return true;
    }

    /**
     * Kept abstract so each concrete provider must supply the name that AdProviderRegistry uses as
     * its map key.
     */
    @Override
    public abstract String getName();
}
