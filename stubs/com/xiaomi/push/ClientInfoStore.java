// Stand-in for the Xiaomi push SDK's client info store: the last client info sent, kept in
// SharedPreferences.
package com.xiaomi.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class ClientInfoStore {
    private static ClientInfoStore instance;
    private final SharedPreferences prefs;

    private ClientInfoStore(Context context) {
        prefs = context.getSharedPreferences(DeviceInfoUtils.PREFS + "_store", Context.MODE_PRIVATE);
    }

    public static synchronized ClientInfoStore getInstanceOfApp(Context context) {
        if (instance == null) {
            instance = new ClientInfoStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean hasInfo() {
        return !prefs.getAll().isEmpty();
    }

    /** Replaces the stored info with info. */
    public void save(Map<String, String> info) {
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (info != null) {
            for (Map.Entry<String, String> e : info.entrySet()) {
                editor.putString(e.getKey(), e.getValue());
            }
        }
        editor.apply();
    }

    public Map<String, String> load() {
        Map<String, String> info = new HashMap<String, String>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            info.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return info;
    }
}
