/*
 * Keeps a process-wide, thread-safe map from provider name to AdProvider, filled with four
 * built-in providers when the class first loads.
 */
package com.fenvozo.ffmob.aggregation.ads;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AdProviderRegistry {
    private static final ConcurrentMap<String, AdProvider> providers = new ConcurrentHashMap<>();

    static {
        register(new adsdk.mediation.core.platform.banner.BannerAdProviderImpl());
        register(new ad.adapter.gdt.GdtAdapter());
        register(new adsdk.mediation.core.platform.reward.RewardAdProviderImpl());
        register(new adsdk.mediation.core.platform.house.HouseAdAdapter());
    }

    public static void register(AdProvider adProvider) {
        // putIfAbsent keeps the first provider registered under a name, and a later one with the
        // same name is ignored.
        providers.putIfAbsent(adProvider.getName(), adProvider);
    }

    public static AdProvider find(String name) {
        // Returns null when no provider is registered under that name.
        return providers.get(name);
    }
}
