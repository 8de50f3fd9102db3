// Stand-in for the Xiaomi push SDK's action container: one action for the push service (app id,
// action type code, request id, extras) stamped with its creation time.
package com.xiaomi.push;

import java.util.HashMap;
import java.util.Map;

public class PushActionContainer {
    public long timestamp = System.currentTimeMillis();
    private String appId;
    private String actionType;
    private String id;
    private Map<String, String> extras = new HashMap<String, String>();

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
