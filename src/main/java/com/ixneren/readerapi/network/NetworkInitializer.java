package com.ixneren.readerapi.network;

/** Loads the saved interface addresses, then asks the server for the current ones. */
public final class NetworkInitializer {
    private NetworkInitializer() {
    }

    public static void init() {
        DynamicUrlManager.getInstance().loadLocalInterfaceList();
        DynamicUrlManager.getInstance().requestInterfaceList();
    }
}
