/*
 * Shows one book-store category as a paged list with sort, status and sub-category filters and
 * pull-to-refresh. initViews reads the category from the arguments and asks the shared
 * BookStoreDataManager for page 1. Results come back through dataListener, which is registered for
 * the whole fragment lifetime and ignores other categories. It then fills the adapter, rebuilds
 * the filter view and picks the empty state. A filter change (filterListener) or a refresh resets
 * pageIndex to 1 and reloads. ScrollListener requests the next page at the list end and decides
 * when swipe-refresh may start.
 */
package com.ixneren.reader.index.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.ixneren.reader.index.BookStoreDataManager;
import com.ixneren.reader.index.adapter.BookStoreAdapter;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.ui.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class BookStoreDetailFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private BookStoreFilterView filterView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Kept in a field so onDestroyView can detach the same instance it added.
     */
    private ScrollListener scrollListener;
    private BookStoreAdapter adapter;

    /**
     * Filled from the "flid" argument and compared with the cateId of every response, so only this
     * category's data is shown.
     */
    private int categoryId; // 书库父类型ID
    private int thirdCateId;
    /**
     * 1 and 2 are the only values given hot and newest event labels; refresh restores the default
     * 1.
     */
    private int sortType = 1;
    /**
     * 0, 1 and 3 get the all, serialization and end labels in the load event; refresh restores 0.
     */
    private int bookStatus;
    /**
     * Compared with the literal 出版 to choose the filter view state and whether the adapter
     * receives the sub-category list.
     */
    private String boardType;
    /**
     * One-based page counter: loadMore increments it, while a filter change or refresh resets it
     * to 1 before loading.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last non-null response; the chosen filters are written back into it, so
     * updateFilterView re-checks the same options after a reload.
     */
    @Nullable
    private BookStoreListBean.CateListTwoBean cateListTwo;

    /**
     * Shared by the adapter and filterView, so a choice in either one runs this same reload path.
     */
    private BookStoreFilterView.OnBookStoreCheckedListener filterListener = new BookStoreFilterView.OnBookStoreCheckedListener() {
        @Override
        public void onChecked(int sortType, int thirdCateId, int bookStatus) {
            showLoading();
            // Runs before the fields are overwritten below, so the event fires only when the sort
            // actually changes.
            if (BookStoreDetailFragment.this.sortType != sortType) {
                String sortTypeName = null;
                if (sortType == 1) {
                    sortTypeName = GlobalApp.getInstance().getString(R.string.book_store_hot);
                } else if (sortType == 2) {
                    sortTypeName = GlobalApp.getInstance().getString(R.string.book_store_newest);
                }
                if (!TextUtils.isEmpty(sortTypeName)) {
                    EventTracker.getInstance().logEvent(String.valueOf(categoryId), "2300",
                            "1-2", sortTypeName);
                }
            }
            BookStoreDetailFragment.this.sortType = sortType;
            BookStoreDetailFragment.this.thirdCateId = thirdCateId;
            BookStoreDetailFragment.this.bookStatus = bookStatus;
            // Mirrors the choice into the cached bean, because updateFilterView restores checked
            // state from it and would otherwise revert the selection.
            if (cateListTwo != null) {
                cateListTwo.setSortType(BookStoreDetailFragment.this.sortType);
                cateListTwo.setThirdCateId(BookStoreDetailFragment.this.thirdCateId);
                cateListTwo.setBookStatus(BookStoreDetailFragment.this.bookStatus);
            }
            adapter.setSortType(BookStoreDetailFragment.this.sortType);
            adapter.notifyDataSetChanged();
            // Jumping to the top and resetting the page makes the reload replace the list instead
            // of continuing from the old page count.
            recyclerView.scrollToPosition(0);
            pageIndex = 1;
            BookStoreDataManager.getInstance().loadData(categoryId, BookStoreDetailFragment.this.thirdCateId, BookStoreDetailFragment.this.sortType, BookStoreDetailFragment.this.bookStatus, pageIndex, true);
        }
    };

    /**
     * Every registered listener gets every response from the singleton manager, so each branch
     * below applies only when cateId matches this fragment.
     */
    private BookStoreDataManager.DataListener dataListener = new BookStoreDataManager.DataListener() {
        @Override
        public void onDataLoaded(BookStoreListBean bookStoreListBean, boolean isLoading, int cateId, boolean isNetFirst) {
            super.onDataLoaded(bookStoreListBean, isLoading, cateId, isNetFirst);
            // After the activity is gone, the views must not be updated.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (categoryId == cateId) {
                // The load event is logged only for a full, non-appending network result that has
                // a list. For example, bookStatus 3 with sortType 2 logs "2-2" with the end label.
                if (bookStoreListBean != null && bookStoreListBean.getDataList() != null && !isLoading && isNetFirst) {
                    String categoryName = null;
                    if (bookStatus == 0) {
                        categoryName = GlobalApp.getInstance().getString(R.string.book_store_all);
                    } else if (bookStatus == 3) {
                        categoryName = GlobalApp.getInstance().getString(R.string.book_store_end);
                    } else if (bookStatus == 1) {
                        categoryName = GlobalApp.getInstance().getString(R.string.book_store_serialization);
                    }
                    if (!TextUtils.isEmpty(categoryName)) {
                        if (sortType == 1) {
                            EventTracker.getInstance().logEvent(String.valueOf(categoryId), "2310",
                                    "2-1", categoryName);
                        } else if (sortType == 2) {
                            EventTracker.getInstance().logEvent(String.valueOf(categoryId), "2310",
                                    "2-2", categoryName);
                        }
                    }
                }
                dismissLoading();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // isLoading false means the response replaces the list; true means it is appended
                // as the next page.
                if (!isLoading) {
                    adapter.clearData();
                }
                // An empty list during a page append shows "no more", and a missing list or bean
                // shows "load failed". For a non-appending empty result the list simply stays
                // cleared, and updateEmptyState picks the empty view.
                if (bookStoreListBean != null && bookStoreListBean.getDataList() != null && !bookStoreListBean.getDataList().isEmpty()) {
                    adapter.addData(bookStoreListBean.getDataList());
                } else {
                    if (isLoading) {
                        if (bookStoreListBean != null && bookStoreListBean.getDataList() != null) {
                            adapter.showNoMoreData();
                        } else {
                            adapter.showLoadFailed();
                        }
                    }
                }
                // A null bean keeps the previous cateListTwo and filter buttons; a non-null bean
                // replaces them, even with null.
                if (bookStoreListBean != null) {
                    cateListTwo = bookStoreListBean.getCateListTwo();
                    updateFilterView();
                }
                updateEmptyState();

            }
        }
    };

    // 利用Fragment创建的特性 传送数据
    public static BookStoreDetailFragment newInstance(String boardType, int flid) {
        // initViews reads these two keys back, with defaults of 0 and an empty string when absent.
        Bundle args = new Bundle();
        args.putString("boardType", boardType);
        args.putInt("flid", flid);
        BookStoreDetailFragment fragment = new BookStoreDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy. The listener must stay balanced so the
        // singleton does not keep this fragment after it is destroyed.
        BookStoreDataManager.getInstance().addListener(dataListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BookStoreDataManager.getInstance().removeListener(dataListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_store_detail;
    }

    @Override
    protected void initViews() {
        // The views and adapter must exist before the first loadData below, because the response
        // callback uses them.
        refreshLayout = (SwipeRefreshLayout) findView(R.id.tab_ranks_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        filterView = (BookStoreFilterView) findView(R.id.book_store_filter);
        recyclerView = (RecyclerView) findView(R.id.tab_ranks_list_view);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity().getResources().getDrawable(R.drawable.divider_book_store)));
        adapter = new BookStoreAdapter(getActivity());
        // Tapping the empty view retries with the current filters and current pageIndex.
        adapter.setOnEmptyViewClickListener(new EmptyView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClick(EmptyView.EmptyViewType emptyViewType) {
                showLoading();
                BookStoreDataManager.getInstance().loadData(categoryId, thirdCateId, sortType, bookStatus, pageIndex, true);
            }
        });
        adapter.setSortType(sortType);
        adapter.setOnBookStoreCheckedListener(filterListener);
        recyclerView.setAdapter(adapter);
        scrollListener = new ScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
        // Read before the first load so categoryId is set; without arguments, category 0 is
        // requested.
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getInt("flid", 0);
            boardType = args.getString("boardType", "");
        }
        showLoading();
        BookStoreDataManager.getInstance().loadData(categoryId, thirdCateId, sortType, bookStatus, pageIndex, true);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener the view added, so a recreated view does not stack a second one on
        // the same RecyclerView.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    private void updateEmptyState() {
        // With no sub-categories, the filter view takes state 1 and the empty view reflects
        // network availability. Swipe-refresh stays enabled so the user can retry.
        if (cateListTwo == null || cateListTwo.getThirdCateList() == null || cateListTwo.getThirdCateList().isEmpty()) {
            filterView.setState(1);
            // 无数据
            if (NetworkUtils.isNetworkAvailable()) {
                adapter.setEmptyViewType(EmptyView.EmptyViewType.NO_DATA);
            } else {
                adapter.setEmptyViewType(EmptyView.EmptyViewType.NO_NET);
            }
            setRefreshEnabled(true);
        } else {
            // With sub-categories, the filter state depends on the board. The empty view type is
            // set only when the adapter reports zero items.
            if (TextUtils.equals(boardType, "出版")) {
                filterView.setState(1);
            } else {
                filterView.setState(2);
            }
            if (adapter.getItemCount() == 0) {
                if (NetworkUtils.isNetworkAvailable()) {
                    adapter.setEmptyViewType(EmptyView.EmptyViewType.NO_DATA);
                } else {
                    adapter.setEmptyViewType(EmptyView.EmptyViewType.NO_NET);
                }
                setRefreshEnabled(true);
            }
        }
    }

    // 上拉加载更多
    public void loadMore(Object bean) {
        // Only a data item as the last entry triggers paging; any other last item is ignored.
        if (bean instanceof BookStoreListBean.DataListBean) {
            // Offline, the page counter stays unchanged, so a later attempt asks for the same
            // page.
            if (NetworkUtils.isNetworkAvailable()) {
                pageIndex++;
                BookStoreDataManager.getInstance().loadData(categoryId, thirdCateId, sortType, bookStatus, pageIndex, true);
            } else {
                adapter.showLoadFailed();
                ToastUtil.showToast(R.string.txt_network_exception);
            }
        }
    }

    // 重置过滤条件并重新加载
    public void refresh() {
        // Offline, the filters are kept and only the spinner is stopped, so the indicator does not
        // keep spinning.
        if (NetworkUtils.isNetworkAvailable()) {
            sortType = 1;
            thirdCateId = 0;
            bookStatus = 0;

            if (cateListTwo != null) {
                cateListTwo.setSortType(sortType);
                cateListTwo.setThirdCateId(thirdCateId);
                cateListTwo.setBookStatus(bookStatus);
            }

            adapter.setSortType(sortType);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            pageIndex = 1;

            BookStoreDataManager.getInstance().loadData(categoryId, thirdCateId, sortType, bookStatus, pageIndex, true);
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            ToastUtil.showToast(R.string.txt_network_exception);
        }
    }

    // 更新过滤选框
    private void updateFilterView() {
        // 设置过滤列表
        if (cateListTwo != null && cateListTwo.getThirdCateList() != null && !cateListTwo.getThirdCateList().isEmpty()) {
            // 三级分类
            if (!TextUtils.equals(boardType, "出版")) {
                // The adapter gets the sub-category list only for boards other than 出版.
                adapter.setCateListTwo(cateListTwo);
            }

            // The listener is detached while the buttons and checked state are set, so these
            // programmatic checks cannot reach filterListener and start another load.
            filterView.setOnBookStoreCheckedListener(null);
            // Key 0 is the "all" entry, followed by one entry per sub-category id. A sub-category
            // whose id is 0 would replace the "all" label.
            SparseArray<String> map = new SparseArray<>(cateListTwo.getThirdCateList().size() + 1);
            map.put(0, GlobalApp.getInstance().getString(R.string.book_store_all));
            for (BookStoreListBean.CateListTwoBean.ThirdCateListBean cate : cateListTwo.getThirdCateList()) {
                map.put(cate.getId(), cate.getName());
            }
            filterView.setTypeFilterButton(map);
            filterView.setCheckedFilter(cateListTwo.getSortType(), cateListTwo.getThirdCateId(), cateListTwo.getBookStatus());
            filterView.setOnBookStoreCheckedListener(filterListener);
        }
    }

    private void setRefreshEnabled(boolean isSet) {
        if (isSet) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * This can only turn refresh on: when the adapter allows it, it overrides a disable just
     * decided in onScrolled.
     */
    private void updateRefreshEnabled() {
        if (adapter != null && adapter.canRefresh()) {
            setRefreshEnabled(true);
        }
    }

    //recyclerview 的滑动监听器
    private final class ScrollListener extends RecyclerView.OnScrollListener {

        private int lastVisiblePosition;
        private int firstVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Paging is checked only when the list comes to rest, and never during a refresh.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            if (refreshLayout.isRefreshing()) {
                return;
            }

            if (adapter == null) {
                return;
            }

            // The last completely visible item must be the adapter's last item; with 21 items,
            // position 20 has to be fully shown.
            if (lastVisiblePosition != adapter.getItemCount() - 1) {
                return;
            }

            if (!adapter.canLoadMore()) {
                return;
            }

            final Object bean = adapter.getLastItem();
            if (bean != null) {
                // Swipe-refresh is disabled while a page loads so that a refresh cannot start in
                // the middle of paging.
                setRefreshEnabled(false);
                adapter.showLoadingMore();
                loadMore(bean);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }

            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The last position counts only fully visible items, while the first position counts
            // partly visible ones.
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            // 下拉刷新
            RecyclerView view = recyclerView;
            // Refresh is allowed only when position 0 is shown and its top is not above the list.
            // For example, a top of -12 disables it.
            int top = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();
            boolean isEnable = top >= 0 && (firstVisiblePosition == 0);
            if (isEnable) {
                setRefreshEnabled(true);
            } else {
                setRefreshEnabled(false);
            }

            updateRefreshEnabled();

            // 更新过滤选项
            if (adapter.getItemViewType(firstVisiblePosition) == 3) {
                filterView.setState(4);
            } else {
                filterView.setState(5);
            }

        }
    }

    // 分割线
    private class DividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Extra bottom space of 10dp, converted to pixels once, that getItemOffsets adds under
         * view type 3 items.
         */
        private int sectionSpacing = NetworkUtils.dip2px(10);
        private Drawable divider;

        DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int adapterPosition = parent.getChildAdapterPosition(child);
                // No divider is drawn under the last two adapter positions or under type 3 items.
                // With 12 items, positions 10 and 11 are skipped.
                if (adapterPosition >= adapter.getItemCount() - 2 || adapter.getItemViewType(adapterPosition) == 3) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts at the child's bottom plus its bottom margin and is as tall
                // as the drawable's intrinsic height. No offset is reserved for it, so it is drawn
                // over the space below.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Only type 3 items get bottom spacing; all other items get 0.
            int position = parent.getChildAdapterPosition(view);
            outRect.bottom = adapter.getItemViewType(position) == 3 ? sectionSpacing : 0;
        }
    }
}
