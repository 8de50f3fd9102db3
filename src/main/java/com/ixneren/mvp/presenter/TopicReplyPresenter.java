package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.search.SearchBookItem;
import com.ixneren.reader.search.SearchResult;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * Searches books to put into a topic reply: GET {main}/search/book?keyword=&pageNo=
 * -> {"code":0,"data":{"total":n,"list":[book...],"extras":[word...]}}.
 */
public class TopicReplyPresenter extends BasePresenter<TopicReplyPresenter.TopicReplyView> {
    private static final String TAG = "TopicReplyPresenter";

    public interface TopicReplyView extends MvpView {
        void showSearchResult(boolean success, String topicId, int total, int count, int position,
                              List<SearchBookItem> items, List<String> extras, Object data);
    }

    public void searchBooks(String topicId, String keyword, int pageNo, int position) {
        HttpRequests.<String>get(UrlManager.getMainUrl() + "/search/book")
                .params("keyword", keyword)
                .params("pageNo", pageNo)
                .tag(getHttpTag())
                .execute(new SearchResultCallback(this, topicId, position));
    }

    /** Null when the answer has no "data". */
    SearchResult analysisSearch(JSONObject jsonObject) {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return null;
        }
        SearchResult result = new SearchResult();
        List<SearchBookItem> items = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject book = list.optJSONObject(i);
            if (book != null) {
                items.add(SearchActivity.parseBook(book, i));
            }
        }
        List<String> extras = new ArrayList<>();
        JSONArray words = data.optJSONArray("extras");
        for (int i = 0; words != null && i < words.length(); i++) {
            extras.add(words.optString(i));
        }
        result.setTotal(data.optInt("total", items.size()));
        result.setCount(items.size());
        result.setItems(items);
        result.setExtras(extras);
        result.setData(data);
        return result;
    }

    @Override
    protected String getHttpTag() {
        return TAG;
    }

    @Override
    protected String getHttpUrl() {
        return UrlManager.getMainUrl() + "/search/book";
    }
}
