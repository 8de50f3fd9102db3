package com.ixneren.ads.ttapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the impression of a TT API ad shown in the reader through its show urls.
 */
public final class TtApiHelper {

    private TtApiHelper() {
    }

    public static void reportExposure(List<String> showUrls) {
        if (showUrls != null && !showUrls.isEmpty()) {
            // the report chain empties the list it is given, so the caller's list is kept
            TTAdHelper.reportEvents(new ArrayList<>(showUrls));
        }
    }
}
