package com.ixneren.reader.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The search keywords: the history of searched words (newest first, kept in preferences) and the
 * hot words the server sends, one of which is shown as the search box hint in turn.
 */
public class SearchManager {
    private static final String PREFS = "search_history";
    private static final String KEY_HISTORY = "keywords";
    private static final int MAX_HISTORY = 20;

    private static SearchManager instance;

    private final List<String> history = new ArrayList<>();
    private final List<String> hotWords = new ArrayList<>();
    private final List<HotWordListener> hotWordListeners = new ArrayList<>();
    private final List<HistoryListener> historyListeners = new ArrayList<>();
    private int hotWordIndex;
    private boolean loaded;

    /** Told when the hint hot word changes. */
    public interface HotWordListener {
        void onHotWordChanged(String keyword);
    }

    /** Told when the history is cleared, collapsed or added to. */
    public interface HistoryListener {
        void onHistoryChanged();
    }

    public static synchronized SearchManager getInstance() {
        if (instance == null) {
            instance = new SearchManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void loadHistory() {
        if (loaded) {
            return;
        }
        loaded = true;
        history.clear();
        String json = prefs().getString(KEY_HISTORY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    history.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveHistory() {
        prefs().edit().putString(KEY_HISTORY, new JSONArray(history).toString()).apply();
    }

    public List<String> getHistory() {
        loadHistory();
        return new ArrayList<>(history);
    }

    /** Puts the keyword first, dropping an earlier copy and the oldest beyond the limit. */
    public void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        loadHistory();
        keyword = keyword.trim();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistory();
        notifyHistory();
    }

    public void clearHistory() {
        loadHistory();
        history.clear();
        saveHistory();
        notifyHistory();
    }

    /** The history title's action (labelled "clear search history"): drops the words, so the history section goes away. */
    public void hideHistory() {
        clearHistory();
    }

    public void addHistoryListener(HistoryListener listener) {
        if (listener != null && !historyListeners.contains(listener)) {
            historyListeners.add(listener);
        }
    }

    public void removeHistoryListener(HistoryListener listener) {
        historyListeners.remove(listener);
    }

    private void notifyHistory() {
        for (HistoryListener listener : new ArrayList<>(historyListeners)) {
            listener.onHistoryChanged();
        }
    }

    public void setHotWords(List<String> words) {
        hotWords.clear();
        if (words != null) {
            for (String word : words) {
                if (!TextUtils.isEmpty(word)) {
                    hotWords.add(word);
                }
            }
        }
        hotWordIndex = 0;
        String word = getHotWord();
        for (HotWordListener listener : new ArrayList<>(hotWordListeners)) {
            listener.onHotWordChanged(word);
        }
    }

    public List<String> getHotWords() {
        return new ArrayList<>(hotWords);
    }

    /** The current hint word ("" when there is none); each call moves on to the next one. */
    public String getHotWord() {
        if (hotWords.isEmpty()) {
            return "";
        }
        String word = hotWords.get(hotWordIndex % hotWords.size());
        hotWordIndex = (hotWordIndex + 1) % hotWords.size();
        return word;
    }

    public void addHotWordListener(HotWordListener listener) {
        if (listener != null && !hotWordListeners.contains(listener)) {
            hotWordListeners.add(listener);
        }
    }

    public void removeHotWordListener(HotWordListener listener) {
        hotWordListeners.remove(listener);
    }

    /** Drops the session's hot words and listeners; the stored history stays. */
    public void clear() {
        hotWords.clear();
        hotWordIndex = 0;
        hotWordListeners.clear();
        historyListeners.clear();
        loaded = false;
    }
}
