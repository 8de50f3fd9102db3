package com.ixneren.ads.manager;

import com.ixneren.readerapi.EventBus.EventBusHelper;

/**
 * Ad events for a host screen: unregister stops the adverts delivered on the event bus from
 * reaching a screen that is going away.
 */
public final class AdSdkManager {

    private AdSdkManager() {
    }

    public static void unregister(Object host) {
        if (host != null && EventBusHelper.getDefault().isRegistered(host)) {
            EventBusHelper.getDefault().unregister(host);
        }
    }
}
