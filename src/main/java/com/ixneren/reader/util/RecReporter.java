package com.ixneren.reader.util;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Recommendation behaviour reports (expose, click, collect, like, read, stay). It remembers per
 * book the trace info of the recommendation it came from and the page and module it was shown in,
 * so later reports for the book carry them. Reports go to the analytics SDK as "RecBehavior".
 */
public class RecReporter {
    private static volatile RecReporter instance;

    private final Map<String, String> traceByBook = new HashMap<>();
    private final Map<String, String> pageByBook = new HashMap<>();
    private final Map<String, String> moduleByBook = new HashMap<>();
    private String userId = "";

    public static RecReporter getInstance() {
        if (instance == null) {
            synchronized (RecReporter.class) {
                if (instance == null) {
                    instance = new RecReporter();
                }
            }
        }
        return instance;
    }

    public synchronized void updateUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    // ---- what is remembered per book ----

    public synchronized String getValue(String bookId) {
        String v = bookId == null ? null : traceByBook.get(bookId);
        return v == null ? "" : v;
    }

    public synchronized void putPageInfo(String bookId, String pageName, String moduleName) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        pageByBook.put(bookId, pageName == null ? "" : pageName);
        moduleByBook.put(bookId, moduleName == null ? "" : moduleName);
    }

    public synchronized String getPageName(String bookId) {
        String v = bookId == null ? null : pageByBook.get(bookId);
        return v == null ? "" : v;
    }

    public synchronized String getModuleName(String bookId) {
        String v = bookId == null ? null : moduleByBook.get(bookId);
        return v == null ? "" : v;
    }

    /** The page id used in read reports: the page the book was opened from. */
    public String getPageId(String bookId) {
        return getPageName(bookId);
    }

    /** Scene codes: 101 board, 102 detail/other, 103 shelf, 104 search; -102 when unknown. */
    public int getSourceCode(String source) {
        if (TextUtils.isEmpty(source)) {
            return -102;
        }
        if (source.contains("search")) {
            return 104;
        }
        if (source.contains("shelf")) {
            return 103;
        }
        if (source.contains("board") || source.contains("store") || source.contains("rank")) {
            return 101;
        }
        return 102;
    }

    public int pageTypeOf(String path) {
        return getSourceCode(path);
    }

    public String getPageTitle(String path) {
        return path == null ? "" : path;
    }

    private synchronized void remember(String traceInfo, String bookId, String pageName, String moduleName) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (!TextUtils.isEmpty(traceInfo)) {
            traceByBook.put(bookId, traceInfo);
        }
        if (!TextUtils.isEmpty(pageName) || !TextUtils.isEmpty(moduleName)) {
            putPageInfo(bookId, pageName, moduleName);
        }
    }

    // ---- reports ----

    private void send(String behavior, String traceInfo, String bookId, int sceneType, Map<String, Object> extra) {
        JSONObject o = new JSONObject();
        try {
            o.put("bhv_type", behavior);
            o.put("trace_info", traceInfo == null ? "" : traceInfo);
            o.put("item_id", bookId == null ? "" : bookId);
            o.put("scene", sceneType);
            o.put("user_id", userId);
            if (extra != null) {
                for (Map.Entry<String, Object> e : extra.entrySet()) {
                    o.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException ignored) {
        }
        try {
            SensorsDataAPI.sharedInstance().track("RecBehavior", o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> extra(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    public void exposeModule(String traceInfo, String bookId, int sceneType, String pageName, String moduleName) {
        remember(traceInfo, bookId, pageName, moduleName);
        send("expose", traceInfo, bookId, sceneType, extra("page", pageName, "module", moduleName));
    }

    public void reportExposure(String traceInfo, String bookId, int sceneType, String pageName, String moduleName) {
        exposeModule(traceInfo, bookId, sceneType, pageName, moduleName);
    }

    public void clickModule(String traceInfo, String bookId, int sceneType, String pageName, String moduleName) {
        remember(traceInfo, bookId, pageName, moduleName);
        send("click", traceInfo, bookId, sceneType, extra("page", pageName, "module", moduleName));
    }

    public void exposeItem(String traceInfo, String bookId, int sceneType) {
        send("expose", traceInfo, bookId, sceneType, null);
    }

    public void clickPage(String traceInfo, String bookId, int sceneType) {
        send("click", traceInfo, bookId, sceneType, null);
    }

    public void collectItem(String traceInfo, String bookId, int sceneType, String pageTitle) {
        send("collect", traceInfo, bookId, sceneType, extra("page", pageTitle));
    }

    public void likeBook(String traceInfo, String bookId, int sceneType) {
        send("like", traceInfo, bookId, sceneType, null);
    }

    public void likeItem(String traceInfo, String itemId, int sceneType) {
        send("like", traceInfo, itemId, sceneType, null);
    }

    public void stayItem(String traceInfo, String bookId, int sceneType, int seconds) {
        send("stay", traceInfo, bookId, sceneType, extra("duration", seconds));
    }

    public void reportReadStart(String traceInfo, String bookId, int sceneType, String pageId, String pageName) {
        send("read_start", traceInfo, bookId, sceneType, extra("page_id", pageId, "page", pageName));
    }

    public void reportReadEnd(String traceInfo, String bookId, int sceneType, int seconds, String pageId, String pageName) {
        send("read_end", traceInfo, bookId, sceneType, extra("duration", seconds, "page_id", pageId, "page", pageName));
    }
}
