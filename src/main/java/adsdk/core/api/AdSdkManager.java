package adsdk.core.api;

import adsdk.core.AdManager;

/**
 * The ad SDK's entry under the name some callers use: the one adsdk.core.AdManager.
 */
public final class AdSdkManager {
    private AdSdkManager() {
    }

    public static AdManager getInstance() {
        return AdManager.getInstance();
    }

    public static void init(AdManager.AdConfig config) {
        AdManager.init(config);
    }

    public static class AdConfigBuilder extends AdManager.AdConfigBuilder {
    }
}
