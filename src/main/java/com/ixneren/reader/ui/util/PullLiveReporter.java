package com.ixneren.reader.ui.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports an app start pulled by an outside link (deep link with pullLiveType=1). */
public final class PullLiveReporter {
    private PullLiveReporter() {
    }

    public static void report(String channel, String trackingPartner, String impId, String propertyId, String country, String siteId) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("channel", channel);
            ext.put("trackingPartner", trackingPartner);
            ext.put("impId", impId);
            ext.put("propertyId", propertyId);
            ext.put("country", country);
            ext.put("siteId", siteId);
        } catch (JSONException ignored) {
        }
        StatisticsManager.getInstance().logEvent(channel, "pull_live", "1-1", impId, ext.toString());
    }
}
