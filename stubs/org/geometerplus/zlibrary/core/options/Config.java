// Stand-in for the text engine's option store: values kept in the app's SharedPreferences
// ("reader_config"), or in memory while there is no application yet.
package org.geometerplus.zlibrary.core.options;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.reader.ui.util.GlobalApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Config {
    private static final Config ourInstance = new Config();
    private final Map<String, String> memory = new ConcurrentHashMap<>();

    public static Config Instance() {
        return ourInstance;
    }

    private static String key(StringPair id) {
        return id.Group + ":" + id.Name;
    }

    private SharedPreferences prefs() {
        Context app = GlobalApp.getInstance();
        return app == null ? null : app.getSharedPreferences("reader_config", Context.MODE_PRIVATE);
    }

    public String getValue(StringPair id, String defaultValue) {
        String k = key(id);
        String v = memory.get(k);
        if (v == null) {
            SharedPreferences p = prefs();
            v = p == null ? null : p.getString(k, null);
            if (v != null) {
                memory.put(k, v);
            }
        }
        return v != null ? v : defaultValue;
    }

    public void setValue(StringPair id, String value) {
        String k = key(id);
        if (value == null) {
            memory.remove(k);
        } else {
            memory.put(k, value);
        }
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(k, value).apply();
        }
    }
}
