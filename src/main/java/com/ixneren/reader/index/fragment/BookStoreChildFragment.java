package com.ixneren.reader.index.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;
import app.index.board.helper.BookStoreListLoader;

/**
 * The books of one store category (SecondContainerActivity's store pages), page by page, with
 * its sort, sub-category/word-count and status filters (the filter view on top, through FilterChangeListener):
 * GET {main}/bookstore/list?flid=&pindaoId=&sortType=&thirdCateId=&minWords=&maxWords=&status=&pageNo=
 * -> BookStoreListBean (books under "dataList").
 */
public class BookStoreChildFragment extends Fragment {
    private static final String TAG = "BookStoreChildFragment";

    /** What the hosting page wants to know about this page's loads. */
    public interface LoadCallback {
        void enableRefresh();

        void onLoadStart();

        void onLoadFinish();
    }

    int categoryId;
    String pindaoId;
    String firstCateName;
    String secondCateName;
    int listType = 1;
    int sortType = 1;
    int thirdCateId;
    int minWords;
    int maxWords;
    int mState;
    int page = 1;
    BookStoreListBean.CateListTwoBean cateListTwo;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    BookListAdapter adapter;
    final Handler handler = new Handler(Looper.getMainLooper());
    private EmptyView emptyView;
    private BookStoreFilterView filterView;
    private LoadCallback loadCallback;
    private boolean loading;
    private boolean loadMoreEnabled;

    public static String listUrl() {
        return UrlManager.getMainUrl() + "/bookstore/list";
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_store_child, container, false);
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getInt("flid", 0);
            pindaoId = args.getString("pindaoId");
            firstCateName = args.getString("leftTypeName");
            secondCateName = args.getString("channelType");
            if (TextUtils.isEmpty(secondCateName)) {
                secondCateName = args.getString("boardName");
            }
        }
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.book_store_child_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        filterView = (BookStoreFilterView) root.findViewById(R.id.book_store_child_filter_view);
        filterView.setState(2);
        filterView.setOnBookStoreCheckedListener(new BookStoreFilterView.OnBookStoreCheckedListener() {
            @Override
            public void onChecked(int sort, int thirdCate, int status) {
                new FilterChangeListener(BookStoreChildFragment.this).onFilterChanged(sort, thirdCate, status, thirdCateName(thirdCate));
            }
        });
        emptyView = (EmptyView) root.findViewById(R.id.book_store_child_empty_view);
        emptyView.setOnClickListener(new EmptyRetryListener(this));
        recyclerView = (RecyclerView) root.findViewById(R.id.book_store_child_list_view);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new BookListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && loadMoreEnabled && !loading && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    page++;
                    loadData();
                }
            }
        });
        showLoading();
        loadData();
        return root;
    }

    /** Applies new filters; the caller reloads from the first page. */
    final void updateFilter(int sort, int thirdCate, int status, String genreText) {
        sortType = sort;
        thirdCateId = thirdCate;
        mState = status;
        page = 1;
    }

    final void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        if (loadCallback != null) {
            loadCallback.onLoadStart();
        }
    }

    final void dismissLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (loadCallback != null) {
            loadCallback.onLoadFinish();
        }
    }

    final void onAdClicked(String adId) {
        // Ads of the list are reloaded by the host after a click; nothing to keep here.
    }

    final void loadData() {
        loading = true;
        final int requestPage = page;
        BookStoreListLoader.load(TAG, categoryId, pindaoId, sortType, thirdCateId, minWords, maxWords, mState, requestPage,
                new ListLoadListener(this) {
                    @Override
                    public void onListLoaded(BookStoreListBean bean, boolean append, int requestId, boolean success) {
                        loading = false;
                        if (append && bean == null) {
                            page--;
                        }
                        super.onListLoaded(bean, append, requestId, success);
                    }
                });
    }

    final void enableLoadMoreDelayed(final boolean enable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreEnabled = enable;
            }
        }, delay);
    }

    /** Takes the server's current filter back into this page's state. */
    final void updateFilterView() {
        if (cateListTwo != null) {
            sortType = cateListTwo.getSortType() == 0 ? sortType : cateListTwo.getSortType();
            thirdCateId = cateListTwo.getThirdCateId();
            mState = cateListTwo.getBookStatus();
        }
        if (filterView != null && cateListTwo != null && cateListTwo.getThirdCateList() != null) {
            SparseArray<String> types = new SparseArray<>();
            for (BookStoreListBean.CateListTwoBean.ThirdCateListBean type : cateListTwo.getThirdCateList()) {
                types.put(type.getId(), type.getName());
            }
            filterView.setTypeFilterButton(types);
        }
        if (filterView != null) {
            filterView.setCheckedFilter(sortType, thirdCateId, mState);
        }
        if (loadCallback != null) {
            loadCallback.enableRefresh();
        }
    }

    /** The name of a sub-category (or word-count) option the server offered. */
    private String thirdCateName(int id) {
        if (cateListTwo != null && cateListTwo.getThirdCateList() != null) {
            for (BookStoreListBean.CateListTwoBean.ThirdCateListBean type : cateListTwo.getThirdCateList()) {
                if (type.getId() == id) {
                    return type.getName();
                }
            }
        }
        return null;
    }

    final void showEmptyView(boolean empty) {
        if (emptyView == null) {
            return;
        }
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.show(NetworkUtils.isNetworkAvailable() ? EmptyView.EmptyViewType.NO_DATA : EmptyView.EmptyViewType.NO_NET);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** One row per book: name, author, category and intro; a row opens the book's detail page. */
    class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BookStoreListBean.DataListBean> data = new ArrayList<>();
        private String categoryName;
        private String categoryStatus;
        private String categoryLable;
        private int sort;

        void clear() {
            data.clear();
            notifyDataSetChanged();
        }

        void addAll(List<BookStoreListBean.DataListBean> list) {
            data.addAll(list);
            notifyDataSetChanged();
        }

        void setPullLoadingFail() {
            loadMoreEnabled = true;
        }

        void disablePullLoading() {
            loadMoreEnabled = false;
        }

        void setCategoryName(String name) {
            categoryName = name;
        }

        void setCategoryStatus(String status) {
            categoryStatus = status;
        }

        void setCategoryLable(String lable) {
            categoryLable = lable;
        }

        void setSort(int sort) {
            this.sort = sort;
        }

        @Override
        public int getItemCount() {
            return data.size();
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
            final BookStoreListBean.DataListBean book = data.get(position);
            StringBuilder text = new StringBuilder();
            text.append(book.getBookName());
            if (!TextUtils.isEmpty(book.getAuthorName())) {
                text.append("  ").append(book.getAuthorName());
            }
            if (!TextUtils.isEmpty(book.getCategoryName())) {
                text.append("  ").append(book.getCategoryName());
            }
            if (!TextUtils.isEmpty(book.getIntroduction())) {
                text.append('\n').append(book.getIntroduction());
            }
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReaderNavigator.openBookDetail(v.getContext(), book.getBookId(), "bookstore");
                }
            });
        }
    }
}
