package com.ixneren.reader.index.fragment;

import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.index.view.StoreTabBar;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import app.reader.store.data.TabDataManager;
import client.ext.board.common.UrlRouter;

/**
 * The book store's categories: one tab per channel (TabDataManager, GET {main}/bookstore/classification),
 * the selected channel's groups and their categories below, a category opening its book list.
 */
public class BookStoreFragment extends BaseMainPageFragment {
    private static final String TAG = "BookStoreFragment";

    SwipeRefreshLayout refreshLayout;
    StoreTabBar tabBar;
    String currentTabName;
    private EmptyView emptyView;
    private final CategoryAdapter adapter = new CategoryAdapter();
    private final TabDataManager.TabCallback tabCallback = new TabDataCallback(this);

    public static String classificationUrl() {
        return TabDataManager.classificationUrl();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_book_store_tab;
    }

    @Override
    protected String getPageId() {
        return TAG;
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.book_store_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        tabBar = (StoreTabBar) findViewById(R.id.book_store_tab_bar);
        tabBar.setOnTabSelectedListener(new StoreTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(String name) {
                currentTabName = name;
                showTabData(TabDataManager.getInstance().getTabData(name), false);
                finishTabLoad();
            }
        });
        emptyView = (EmptyView) findViewById(R.id.book_store_empty_view);
        emptyView.setOnClickListener(new EmptyView.EmptyViewListener() {
            @Override
            public void onTypeClick(EmptyView.EmptyViewType viewType) {
                reload();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.book_store_list_view);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        TabDataManager.getInstance().addCallback(tabCallback);
        reload();
    }

    final void setRefreshLayoutEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void reload() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        TabDataManager.getInstance().loadTabs(true);
    }

    @Override
    public void onDestroy() {
        TabDataManager.getInstance().removeCallback(tabCallback);
        super.onDestroy();
    }

    /** Lists the channel's groups and their categories. */
    final void showTabData(BookStoreClassificationBean.DataBean channel, boolean first) {
        if (!isAdded() || refreshLayout == null) {
            return;
        }
        List<Object> rows = new ArrayList<>();
        if (channel != null && channel.getList() != null) {
            for (BookStoreClassificationBean.DataBean.ListBean group : channel.getList()) {
                rows.add(group.getName());
                if (group.getItems() != null) {
                    rows.addAll(group.getItems());
                }
            }
        }
        adapter.setRows(rows);
    }

    /** Ends a load: the spinner stops, and the empty view shows when nothing is listed. */
    final void finishTabLoad() {
        if (!isAdded() || refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.show(NetworkUtils.isNetworkAvailable() ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NO_NET);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        setRefreshLayoutEnabled(verticalOffset >= 0);
    }

    /** Group titles and their categories. */
    class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> rows = new ArrayList<>();

        void setRows(List<Object> list) {
            rows.clear();
            rows.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int pad = NetworkUtils.dip2px(12);
            view.setPadding(pad, pad, pad, pad);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            TextView view = (TextView) holder.itemView;
            if (row instanceof BookStoreClassificationBean.DataBean.ListBean.ItemBean) {
                final BookStoreClassificationBean.DataBean.ListBean.ItemBean item = (BookStoreClassificationBean.DataBean.ListBean.ItemBean) row;
                view.setText("    " + item.getName());
                view.setTextSize(15);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.open(v.getContext(), "client://store_child?flid=" + item.getId()
                                + "&mChannelType=" + Uri.encode(item.getName()) + "&mBoardName=" + Uri.encode(item.getName()), "bookstore");
                    }
                });
            } else {
                view.setText(String.valueOf(row));
                view.setTextSize(17);
                view.setOnClickListener(null);
            }
        }
    }
}
