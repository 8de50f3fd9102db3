/*
 * Runnable that defers ad SDK initialisation: run builds an SDK config from the context and
 * parameter map captured at construction, with debug enabled, and passes it to AdSdk.init.
 */
package com.ixneren.ads.utils;

import android.content.Context;

import java.util.HashMap;

class AdInitTask implements Runnable {
    final AdInitializer owner;
    final Context context;
    final HashMap params;

    AdInitTask(AdInitializer owner, Context context, HashMap params) {
        this.owner = owner;
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        adsdk.core.api.AdSdk.init(new adsdk.core.api.AdSdk.AdConfigBuilder().setDebug(true).setContext(context).setSdkParams(params).build());
    }
}
