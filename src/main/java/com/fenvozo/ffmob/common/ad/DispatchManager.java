package com.fenvozo.ffmob.common.ad;

import java.util.List;

/**
 * Sends the dispatch (display) urls an ad web page hands over to the tracking reporter.
 */
public class DispatchManager {
    private static final DispatchManager INSTANCE = new DispatchManager();

    private DispatchManager() {
    }

    public static DispatchManager getInstance() {
        return INSTANCE;
    }

    public void dispatch(List<String> urls) {
        com.fenvozo.ffmob.common.tracking.AdClickHandler.getInstance().report(urls.toArray(new String[0]));
    }
}
