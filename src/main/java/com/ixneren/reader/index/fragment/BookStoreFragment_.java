package com.ixneren.reader.index.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import client.ext.board.common.UrlRouter;
import core.data.book.store.BookRankingsManager;

/**
 * The book store tab: the ranking groups BookRankingsManager loads, one row each; a row opens
 * that ranking. Pull to refresh reloads the groups; an empty answer shows the empty view, whose
 * button retries.
 */
public class BookStoreFragment_ extends BaseMainPageFragment {
    SwipeRefreshLayout refreshLayout;
    EmptyView emptyView;
    GroupAdapter adapter;
    private RecyclerView recyclerView;
    private final BookRankingsManager.DataListener dataListener = new BookStoreDataListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookRankingsManager.getInstance().addListener(dataListener);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_store_tab;
    }

    @Override
    protected String getPageId() {
        return "BookStoreFragment";
    }

    @Override
    protected void initView() {
        if (mTitleView != null) {
            mTitleView.setOnTitleBarClickListener(new BookStoreTitleBarListener(this));
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.book_store_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BookRankingsManager.getInstance().refreshRankings(true);
            }
        });
        emptyView = (EmptyView) findViewById(R.id.book_store_empty_view);
        emptyView.setOnClickListener(new BookStoreEmptyViewListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.book_store_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroupAdapter();
        recyclerView.setAdapter(adapter);
        showLoading();
        BookRankingsManager.getInstance().loadRankings(false);
    }

    final void showEmptyState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable()) {
            emptyView.show(EmptyView.EmptyViewType.NO_DATA);
        } else {
            emptyView.show(EmptyView.EmptyViewType.NO_NET);
        }
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(verticalOffset >= 0);
        }
    }

    @Override
    public void reload() {
        BookRankingsManager.getInstance().refreshRankings(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BookRankingsManager.getInstance().removeListener(dataListener);
    }

    /** The group names, one tappable row each. */
    class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> data = new ArrayList<>();

        void setData(List<String> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = NetworkUtils.dip2px(16);
            view.setPadding(pad, pad, pad, pad);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String name = data.get(position);
            ((TextView) holder.itemView).setText(name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(v.getContext(), "client://ranking?currentBookRankType=" + Uri.encode(name), "bookstore");
                }
            });
        }
    }
}
