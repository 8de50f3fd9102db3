package com.ixneren.reader.search;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * Asks the server for the words that complete what is typed:
 * GET {main}/search/suggest?keyword=..  ->  {"code":0,"data":[{"keyword":..,"bookId":..}]}.
 * A failed request reports an empty list.
 */
public class SearchSuggestionLoader {
    private static final String TAG = "SearchSuggestionLoader";
    private final SearchResultsListener listener;

    public interface SearchResultsListener {
        void onResults(String key, List<SearchSuggestion> items);
    }

    public SearchSuggestionLoader(SearchResultsListener listener) {
        this.listener = listener;
    }

    public static String suggestUrl() {
        return UrlManager.getMainUrl() + "/search/suggest";
    }

    public void load(final String key) {
        HttpRequests.<String>get(suggestUrl())
                .params("keyword", key)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listener.onResults(key, parse(response.body()));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        listener.onResults(key, new ArrayList<SearchSuggestion>());
                    }
                });
    }

    static List<SearchSuggestion> parse(String body) {
        List<SearchSuggestion> list = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(body);
            if (jo.optInt("code", -1) == 0) {
                JSONArray data = jo.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    if (item != null) {
                        list.add(new SearchSuggestion(item.optString("keyword"), item.optString("bookId")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
