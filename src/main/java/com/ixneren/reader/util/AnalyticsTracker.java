package com.ixneren.reader.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Recommendation-position views, sent to the analytics SDK. */
public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** event with the item id, the position's name and extra labels (book id, page). */
    public void trackEvent(String event, String id, String positionName, String[] values) {
        JSONObject props = new JSONObject();
        try {
            props.put("id", id == null ? "" : id);
            props.put("position_name", positionName == null ? "" : positionName);
            JSONArray extra = new JSONArray();
            if (values != null) {
                for (String v : values) {
                    extra.put(v == null ? "" : v);
                }
            }
            props.put("values", extra);
        } catch (JSONException ignored) {
        }
        try {
            SensorsDataAPI.sharedInstance().track(event, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
