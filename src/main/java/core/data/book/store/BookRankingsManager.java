package core.data.book.store;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.BookStacksInfo;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.internal.HttpRequests;

/**
 * The book stacks / rankings data: the tab names and each tab's cells, loaded once and kept.
 * GET {main}/bookstack/list -> {"code":0,"data":[{"name":"男生","list":[BookStacksInfo...]}]}.
 * Listeners get the tab names (an empty list when the load failed).
 */
public class BookRankingsManager {
    private static final String TAG = "BookRankingsManager";
    private static BookRankingsManager instance;

    private final Map<String, List<BookStacksInfo>> items = new LinkedHashMap<>();
    private final List<DataListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading;

    /** Told the tab names after each load. */
    public static class DataListener {
        public void onDataLoaded(List<String> data, boolean refresh) {
        }
    }

    public static synchronized BookRankingsManager getInstance() {
        if (instance == null) {
            instance = new BookRankingsManager();
        }
        return instance;
    }

    public static String listUrl() {
        return UrlManager.getMainUrl() + "/bookstack/list";
    }

    public void addListener(DataListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    /** Hands out what is kept; asks the server only when nothing is kept yet. */
    public void loadRankings(boolean refresh) {
        if (!items.isEmpty() && !refresh) {
            notifyListeners(false);
        } else {
            refreshRankings(refresh);
        }
    }

    public void refreshRankings(final boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        HttpRequests.<String>get(listUrl()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loading = false;
                parse(response.body());
                notifyListeners(refresh);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loading = false;
                notifyListeners(refresh);
            }
        });
    }

    private void parse(String body) {
        try {
            JSONObject jo = new JSONObject(body);
            JSONArray data = jo.optInt("code", -1) == 0 ? jo.optJSONArray("data") : null;
            if (data == null) {
                return;
            }
            Map<String, List<BookStacksInfo>> parsed = new LinkedHashMap<>();
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject tab = data.optJSONObject(i);
                if (tab == null) {
                    continue;
                }
                JSONArray list = tab.optJSONArray("list");
                List<BookStacksInfo> cells = list == null ? new ArrayList<BookStacksInfo>()
                        : gson.<List<BookStacksInfo>>fromJson(list.toString(), new TypeToken<List<BookStacksInfo>>() {
                }.getType());
                parsed.put(tab.optString("name"), cells);
            }
            items.clear();
            items.putAll(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyListeners(final boolean refresh) {
        final List<String> tabs = getTabs();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DataListener listener : new ArrayList<>(listeners)) {
                    listener.onDataLoaded(tabs, refresh);
                }
            }
        });
    }

    public List<String> getTabs() {
        return new ArrayList<>(items.keySet());
    }

    public List<BookStacksInfo> getItems(String tab) {
        List<BookStacksInfo> list = tab == null ? null : items.get(tab);
        return list == null ? new ArrayList<BookStacksInfo>() : new ArrayList<>(list);
    }
}
