package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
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
import app.mvp.contract.view.bookstack.main.BookStackView;

/** Loads the book stacks (GET {main}/bookstack/list: data[] of {name, list[]}) for a BookStackView. */
public class BookStackPresenter extends BasePresenter<BookStackView> {

    @Override
    protected String getHttpTag() {
        return BookStackPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        return UrlManager.getMainUrl() + "/bookstack/list";
    }

    public void requestBookStack() {
        HttpRequests.<String>get(getHttpUrl())
                .cacheKey(getHttpUrl())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .tag(getHttpTag())
                .execute(new BookStackCallback(this));
    }

    /** Parses a body into tab name -> cells; an unusable body is dropped. */
    void doBookStackAnalyse(String body) {
        Map<String, List<BookStacksInfo>> stacks = new LinkedHashMap<>();
        try {
            JSONObject jo = new JSONObject(body);
            JSONArray data = jo.optInt("code", -1) == 0 ? jo.optJSONArray("data") : null;
            if (data == null) {
                return;
            }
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
                stacks.put(tab.optString("name"), cells);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (mRootView != null) {
            mRootView.resultBookStacks(stacks);
        }
    }
}
