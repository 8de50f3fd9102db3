package com.ixneren.reader.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.dbservice.aidl.LogItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's event log. Each event is (did: object id, pft: event code, pfp: position code, msg,
 * ext) and is handed to the analytics SDK as an "AppLog" event. Queued log items go out on flush.
 */
public class StatisticsManager {
    private static final String EVENT = "AppLog";
    private static final String CRASH_EVENT = "AppCrash";
    private static final int MAX_PENDING = 10;
    private static volatile StatisticsManager instance;

    private final List<JSONObject> pending = new ArrayList<>();
    private final Gson gson = new Gson();
    private boolean initialized;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        initialized = true;
        flush();
    }

    public boolean isInitialized() {
        return initialized;
    }

    private static JSONObject build(String did, String pft, String pfp, String msg, String ext) {
        JSONObject o = new JSONObject();
        try {
            o.put("did", did == null ? "" : did);
            o.put("pft", pft == null ? "" : pft);
            o.put("pfp", pfp == null ? "" : pfp);
            o.put("msg", msg == null ? "" : msg);
            o.put("ext", ext == null ? "" : ext);
            o.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return o;
    }

    private void send(String event, JSONObject props) {
        try {
            SensorsDataAPI.sharedInstance().track(event, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(String did, String pft, String pfp, String msg, String ext) {
        send(EVENT, build(did, pft, pfp, msg, ext));
    }

    // ---- queued log items ----

    public void addLog(LogItem item) {
        if (item == null) {
            return;
        }
        JSONObject o;
        try {
            o = new JSONObject(gson.toJson(item));
            o.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        enqueue(o);
    }

    public void addLog(String did, String pft, String pfp, String msg, String ext) {
        enqueue(build(did, pft, pfp, msg, ext));
    }

    public void addEvent(String did, String pft, String pfp, String msg) {
        enqueue(build(did, pft, pfp, msg, ""));
    }

    private void enqueue(JSONObject o) {
        boolean full;
        synchronized (pending) {
            pending.add(o);
            full = pending.size() >= MAX_PENDING;
        }
        if (full) {
            flush();
        }
    }

    public void flush() {
        List<JSONObject> out;
        synchronized (pending) {
            out = new ArrayList<>(pending);
            pending.clear();
        }
        for (JSONObject o : out) {
            send(EVENT, o);
        }
    }

    public int getPendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    public void addCrashLog(CrashLog crashLog) {
        if (crashLog == null) {
            return;
        }
        try {
            send(CRASH_EVENT, new JSONObject(gson.toJson(crashLog)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---- immediate events, (pft, pfp) ----

    public void logEvent(String pft, String pfp) {
        post("", pft, pfp, "", "");
    }

    public void logAction(String pft, String pfp) {
        post("", pft, pfp, "", "");
    }

    public void track(String pft, String pfp) {
        post("", pft, pfp, "", "");
    }

    public void trackEvent(String pft, String pfp) {
        post("", pft, pfp, "", "");
    }

    public void report(String pft, String pfp) {
        post("", pft, pfp, "", "");
    }

    public void sendLog(String pft, String pfp) {
        post("", pft, pfp, "", "");
    }

    public void recordEvent(String pft, String pfp) {
        post("", pft, pfp, "", "");
    }

    // ---- (did, pft, pfp) ----

    public void logEvent(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    public void logBookEvent(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    public void logBookAction(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    /** The label is the object of the event (e.g. the mode switched to). */
    public void logEventWithLabel(String label, String pft, String pfp) {
        post(label, pft, pfp, "", "");
    }

    public void trackWithExtra(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    public void trackEvent(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    public void report(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    public void sendLog(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    public void onEvent(String did, String pft, String pfp) {
        post(did, pft, pfp, "", "");
    }

    // ---- (did, pft, pfp, msg) ----

    public void logEvent(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void logBookEvent(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void logBookActionWithExtra(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void logEventWithExtra(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void logClick(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void trackClick(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void trackBannerClick(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void trackEvent(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void report(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void reportEvent(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void sendLog(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void sendEvent(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    public void recordEventDetail(String did, String pft, String pfp, String msg) {
        post(did, pft, pfp, msg, "");
    }

    // ---- (did, pft, pfp, msg, ext) ----

    public void logEvent(String did, String pft, String pfp, String msg, String ext) {
        post(did, pft, pfp, msg, ext);
    }

    public void trackAdEvent(String did, String pft, String pfp, String msg, String ext) {
        post(did, pft, pfp, msg, ext);
    }

    public void reportEvent(String did, String pft, String pfp, String msg, String ext) {
        post(did, pft, pfp, msg, ext);
    }

    public void reportWithExtra(String did, String pft, String pfp, String msg, String ext) {
        post(did, pft, pfp, msg, ext);
    }

    public void sendEvent(String did, String pft, String pfp, String msg, String ext) {
        post(did, pft, pfp, msg, ext);
    }

    // ---- ad events: (context, ad type, pft, pfp, sdk, extra) ----

    /**
     * extra is either one value (a key or a JSON text, sent as ext) or key/value pairs (sent as a
     * JSON object in ext).
     */
    public void sendEvent(Context context, String type, String pft, String pfp, String sdk, String... extra) {
        String ext = "";
        if (extra != null && extra.length == 1) {
            ext = extra[0];
        } else if (extra != null && extra.length > 1) {
            JSONObject o = new JSONObject();
            try {
                for (int i = 0; i + 1 < extra.length; i += 2) {
                    o.put(extra[i], extra[i + 1]);
                }
            } catch (JSONException ignored) {
            }
            ext = o.toString();
        }
        post(type, pft, pfp, sdk, ext);
    }

    public void sendEvent(Context context, String type, String pft, String pfp, String sdk, Map<String, String> extra) {
        String ext = "";
        if (extra != null && !extra.isEmpty()) {
            ext = new JSONObject(extra).toString();
        }
        post(type, pft, pfp, TextUtils.isEmpty(sdk) ? "" : sdk, ext);
    }
}
