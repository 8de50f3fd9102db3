package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.adapter.GuseeULikeAdapter;
import com.ixneren.reader.ui.adapter.LoadMoreWrapper;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.model.Response;
import com.xiadu.book.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/** "Guess you like": recommended books, a page at a time, from the guess-you-like request. */
public class GuessULikeActivity extends AnalyticsSupportedActivity {
    int page = 1;
    String requestId = "";
    boolean firstScroll = true;
    final List<BoardBookInfo> dataList = new ArrayList<>();
    LoadMoreWrapper loadMoreWrapper;
    SwipeRefreshLayout refreshLayout;
    EmptyView emptyView;
    private int limit;
    private String title;

    /** limit: books per page; index: the board's place in the store; name: the board's name (title). */
    public static Intent createIntent(Context context, int limit, int index, String name) {
        Intent intent = new Intent(context, GuessULikeActivity.class);
        intent.putExtra("limit", limit);
        intent.putExtra("index", index);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guess_u_like);
        limit = getIntent().getIntExtra("limit", 17);
        title = getIntent().getStringExtra("name");
        requestId = String.valueOf(getIntent().getIntExtra("index", 0));
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.guess_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle(TextUtils.isEmpty(title) ? "猜你喜欢" : title);
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.guess_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        loadMoreWrapper = new LoadMoreWrapper(new GuseeULikeAdapter(this, dataList, requestId, title, "guess_u_like"));
        list.setAdapter(loadMoreWrapper);
        list.addOnScrollListener(new GuessULikeLoadMoreListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.guess_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestPage(GuessULikeActivity.this, requestId, page);
            }
        });
        emptyView = (EmptyView) findViewById(R.id.guess_empty);
        emptyView.setOnClickListener(new GuessULikeEmptyViewListener(this));
        requestPage(this, requestId, page);
    }

    public void dismissLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /** Requests a page of recommendations. */
    static void requestPage(GuessULikeActivity activity, String requestId, int page) {
        if (page == 1) {
            activity.refreshLayout.setRefreshing(true);
        }
        HttpRequests.<String>post(UrlManager.ApiEndpoints.guessYouLike().toString())
                .params("uid", "" + GlobalApp.getInstance().getUserId())
                .params("version", GlobalApp.getInstance().getVersionName())
                .params("cnid", GlobalApp.getInstance().getChannelId())
                .params("index", String.valueOf(activity.limit))
                .params("pageNo", page)
                .tag(activity)
                .execute(new GuessULikeRequestCallback(activity, page));
    }

    /** Reports the books now on screen as shown. */
    static void reportShownBooks(GuessULikeActivity activity, RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        for (int i = Math.max(first, 0); i <= last && i < activity.dataList.size(); i++) {
            BoardBookInfo b = activity.dataList.get(i);
            RecReporter.getInstance().exposeModule(b.getTraceInfo(), b.getBookId(), 101, "guess_u_like", activity.title);
        }
    }

    /** Shows a page of the answer: page 1 replaces the list, later pages append. */
    static void showPage(GuessULikeActivity activity, Response<String> response, int page) {
        activity.dismissLoading();
        List<BoardBookInfo> books = new ArrayList<>();
        try {
            JSONObject rsp = new JSONObject(response.body());
            JSONArray data = JsonFieldReader.optJSONArray(rsp, "data");
            if (data == null) {
                data = JsonFieldReader.optJSONArray(rsp, "list");
            }
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.optJSONObject(i);
                String bookId = JsonFieldReader.getString(o, "bookid");
                if (TextUtils.isEmpty(bookId)) {
                    continue;
                }
                BoardBookInfo book = new BoardBookInfo();
                book.setBookId(bookId);
                book.setName(JsonFieldReader.getString(o, "newBookName"));
                book.setAuthor(JsonFieldReader.getString(o, "authorName"));
                book.setCover(JsonFieldReader.getString(o, "cover"));
                book.setSummary(JsonFieldReader.getString(o, "intro"));
                book.setStatus(JsonFieldReader.getString(o, "bookStatue"));
                book.setTraceInfo(JsonFieldReader.getString(o, "traceInfo"));
                books.add(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (page == 1) {
            activity.dataList.clear();
        }
        activity.dataList.addAll(books);
        activity.loadMoreWrapper.setLoadState(books.isEmpty() ? LoadMoreWrapper.LOADING_END : LoadMoreWrapper.LOADING_COMPLETE);
        if (activity.dataList.isEmpty()) {
            activity.emptyView.showStateWithText(EmptyView.EmptyViewType.NO_DATA, -1,
                    activity.getString(R.string.txt_board_no_data), "点击重试");
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        HttpRequests.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
