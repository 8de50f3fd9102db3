package ads.sdk.core.interstitial;

/**
 * Events of an interstitial ad: received, none to show, opened, closed.
 */
public interface InterstitialCallback {
    void onAdReceived();

    void onNoAd();

    void onAdOpened();

    void onAdClosed();
}
