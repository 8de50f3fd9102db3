package com.ixneren.ads;

/**
 * Fetches the server's ad switches (AdManager.fetchAdSwitches) for the main frame.
 */
public final class AdSwitchManager {

    private AdSwitchManager() {
    }

    public static void fetchAdSwitches() {
        AdManager.fetchAdSwitches();
    }
}
