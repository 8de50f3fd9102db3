package com.ixneren.reader.integral.view;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.LoadingView;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.reader.ui.view.BaseTabView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * Paged record tab like BookRecordView: answers are {"result":1,"totalPage":n,"datalist":[...]};
 * page 1 replaces the list, later pages load when the list is scrolled to its footer, which a
 * LoadMoreManager shows (loading, failed, no more).
 */
abstract class RecordListView<T> extends BaseTabView implements AbsListView.OnScrollListener {
    Activity activity;
    final BaseListAdapter<T> adapter;
    final ListView listView;
    final EmptyView emptyView;
    boolean requesting;
    private boolean loaded;
    private int currentPage = 1;
    private int totalPage = 1;
    private int lastVisibleItem;
    private final View contentView;
    private final LoadMoreManager loadMore;

    RecordListView(String title, Activity activity, BaseListAdapter<T> adapter) {
        super(title);
        this.activity = activity;
        this.adapter = adapter;
        contentView = LayoutInflater.from(activity).inflate(R.layout.wgt_integral_book_record_layout, null);
        listView = (ListView) contentView.findViewById(R.id.integral_list_view);
        listView.setOnScrollListener(this);
        emptyView = (EmptyView) contentView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        loadMore = new LoadMoreManager(activity);
        listView.addFooterView(loadMore.getRootView());
        loadMore.setState(LoadMoreManager.LoadType.load_data_one_end);
        listView.setAdapter(adapter);
    }

    /** The address of the given page. */
    abstract String pageUrl(int page);

    /** One record of "datalist", or null to skip it. */
    abstract T parseItem(JSONObject item);

    /** Shown when the first page holds no record. */
    abstract void showNoData();

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onVisible() {
        if (!loaded) {
            loaded = true;
            loadPage(1);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    public void onDestroy() {
        activity = null;
        adapter.destroy();
        HttpRequests.getInstance().cancelTag(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalPage > 1 && totalPage != currentPage) {
            lastVisibleItem = firstVisibleItem + visibleItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalPage > 1 && totalPage != currentPage && lastVisibleItem >= adapter.getCount()
                && scrollState == SCROLL_STATE_IDLE && !requesting) {
            loadMore.setState(LoadMoreManager.LoadType.loading);
            loadPage(currentPage + 1);
        }
    }

    final void loadPage(final int page) {
        if (!NetworkUtils.isNetworkAvailable()) {
            showError(page, EmptyView.EmptyViewType.NO_NET);
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        if (page == 1 && activity instanceof LoadingView) {
            ((LoadingView) activity).showLoading();
        }
        HttpRequests.<String>get(pageUrl(page)).tag(this).execute(new StringCallback() {
            @Override
            public void onFinish() {
                if (activity instanceof LoadingView) {
                    ((LoadingView) activity).dismissLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                requesting = false;
                if (!parse(page, response.body())) {
                    showError(page, EmptyView.EmptyViewType.NET_ERR);
                    return;
                }
                if (adapter.getCount() == 0) {
                    loadMore.setState(LoadMoreManager.LoadType.load_data_one_end);
                    listView.setVisibility(View.GONE);
                    showNoData();
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    loadMore.setState(page > 1 && page == totalPage
                            ? LoadMoreManager.LoadType.load_data_end : LoadMoreManager.LoadType.load_data_one_end);
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (activity != null && !activity.isFinishing()) {
                    showError(page, EmptyView.EmptyViewType.NET_ERR);
                }
            }
        });
    }

    private boolean parse(int page, String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (JsonFieldReader.getInt(object, "result") != 1) {
                return false;
            }
            totalPage = JsonFieldReader.getInt(object, "totalPage");
            JSONArray array = JsonFieldReader.getJSONArray(object, "datalist");
            List<T> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    T item = parseItem(array.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
            if (page == 1) {
                adapter.setItems(list);
            } else if (!list.isEmpty()) {
                adapter.addItems(list);
            }
            if (!list.isEmpty()) {
                currentPage = page;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    void showError(int page, EmptyView.EmptyViewType type) {
        if (page > 1) {
            loadMore.setState(LoadMoreManager.LoadType.load_error);
        } else {
            loadMore.setState(LoadMoreManager.LoadType.load_data_one_end);
            listView.setVisibility(View.GONE);
            emptyView.show(type);
        }
        requesting = false;
    }
}
