package ads.sdk.core.provider.model;

/**
 * A native ad as an ad provider hands it on; the same contract as app.ads.model.NativeAd.
 */
public interface NativeAd2 extends app.ads.model.NativeAd {
}
