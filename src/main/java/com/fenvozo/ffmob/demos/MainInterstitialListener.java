/*
 * Interstitial callbacks for the main demo screen that log each ad event. The ready event also
 * shows the activity's interstitial at once, so the ad appears as soon as it has loaded.
 */
package com.fenvozo.ffmob.demos;

import app.ad.sdk.interstitial.InterstitialCallback;

import com.fenvozo.ffmob.common.Logger;

class MainInterstitialListener implements InterstitialCallback {

    final MainActivity activity;

    MainInterstitialListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdReady() {
        Logger.info("MainDemoActivity", "interstitial ad ready");
        // Relies on activity.interstitialAD already holding the ad by the time this callback
        // fires.
        activity.interstitialAD.show();
    }

    @Override
    public void onAdFailed() {
        Logger.info("MainDemoActivity", "Interstitial ad Failed");
    }

    @Override
    public void onAdClosed() {
        Logger.info("MainDemoActivity", "Interstitial ad Closed");
    }

    @Override
    public void onAdPresent() {
        Logger.info("MainDemoActivity", "Interstitial ad Present");
    }
}
