package com.ixneren.reader.util;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import org.json.JSONException;
import org.json.JSONObject;

/** Properties read at each event: whether a user is signed in and is a VIP. */
class DynamicSuperPropertiesProvider implements SensorsDataDynamicSuperProperties {
    final SensorsTracker tracker;

    DynamicSuperPropertiesProvider(SensorsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public JSONObject getDynamicSuperProperties() {
        JSONObject props = new JSONObject();
        GlobalApp app = GlobalApp.getInstance();
        AccountData account = app == null ? null : app.loadAccount();
        try {
            props.put("is_login", account != null && account.getId() > 0);
            props.put("is_vip", account != null && account.isVip());
        } catch (JSONException ignored) {
        }
        return props;
    }
}
