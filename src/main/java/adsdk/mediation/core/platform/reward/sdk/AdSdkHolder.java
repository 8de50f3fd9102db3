package adsdk.mediation.core.platform.reward.sdk;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Toutiao (Pangle) ad manager that the reward and download paths use.
 */
public final class AdSdkHolder {
    private AdSdkHolder() {
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
