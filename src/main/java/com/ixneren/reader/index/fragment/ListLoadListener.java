/*
 * Handles results from BookStoreListLoader for BookStoreChildFragment. Late results are dropped
 * when the activity is gone or requestId no longer matches categoryId. A fresh load clears the
 * adapter. listType 1 reads getDataList, other types read getData, and listType 2 replaces the
 * server's filter data with three fixed word-count options. It then refreshes the filter view and
 * decides whether to show the empty view.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;

import app.index.board.helper.BookStoreListLoader;

import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

class ListLoadListener extends BookStoreListLoader.Callback {

    final BookStoreChildFragment fragment;

    ListLoadListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(BookStoreListBean bean, boolean append, int requestId, final boolean success) {
        super.onListLoaded(bean, append, requestId, success);
        // Drops results for a category the fragment has since moved away from.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.categoryId != requestId) {
            return;
        }
        // Status events are sent only for a successful first page, and only when the sort type is
        // 1 or 2.
        if (bean != null && bean.getDataList() != null && !append && success) {
            String completeStatusTitle = null;
            if (fragment.mState == 0) {
                completeStatusTitle =  GlobalApp.getInstance().getString(R.string.book_store_all);
            } else if (fragment.mState == 3) {
                completeStatusTitle =  GlobalApp.getInstance().getString(R.string.book_store_end);
            }else if(fragment.mState == 1){
                completeStatusTitle = GlobalApp.getInstance().getString(R.string.book_store_serialization);
            }
            if (!TextUtils.isEmpty(completeStatusTitle)) {
                if (fragment.sortType == 1) {
                    StatisticsManager.getInstance().sendEvent(String.valueOf(fragment.categoryId),  "2310", "2-1", completeStatusTitle);
                } else if (fragment.sortType == 2) {
                    StatisticsManager.getInstance().sendEvent(String.valueOf(fragment.categoryId),  "2310", "2-2", completeStatusTitle);
                }
            }
        }
        // Loading and refresh indicators stop on every accepted result, whether it succeeded or
        // failed.
        fragment.dismissLoading();
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        // A first-page result replaces the list; an appended page adds to it.
        if (!append) {
            fragment.adapter.clear();
        }
        boolean listEmpty;
        if (fragment.listType == 1) {
            if (bean != null && bean.getDataList() != null && !bean.getDataList().isEmpty()) {
                fragment.adapter.addAll(bean.getDataList());
                // Load-more is turned back on 1000 ms after items arrive.
                fragment.enableLoadMoreDelayed(true, 1000L);
            } else if (append) {
                if (bean == null) {// 加载失败情况
                    fragment.adapter.setPullLoadingFail();
                } else {
                    fragment.adapter.disablePullLoading();
                }
            }

            if (bean != null) {
                fragment.cateListTwo = bean.getCateListTwo();
                fragment.updateFilterView();
            }
            // True only for a first page whose bean exists but has no items. For example, a failed
            // first page with a null bean gives false, so the empty view stays hidden.
            listEmpty = !append && bean != null && (bean.getDataList() == null || bean.getDataList().size() == 0);
        } else {
            if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                fragment.adapter.addAll(bean.getData());
                fragment.enableLoadMoreDelayed(true, 1000L);
            } else if (append) {
                if (bean == null) { // 加载失败情况
                    fragment.adapter.setPullLoadingFail();
                } else {
                    fragment.adapter.disablePullLoading();
                }
            }

            if (bean != null) {
                fragment.cateListTwo = bean.getCateListTwo();
                // The ids 7777, 8888 and 9999 are the word-range ids that FilterChangeListener
                // turns into minimum and maximum word counts, and the current sort, status and
                // range are copied so the filter view keeps its selection.
                if (fragment.listType == 2) {
                    // 固定的字数筛选选项
                    fragment.cateListTwo = new BookStoreListBean.CateListTwoBean();
                    fragment.cateListTwo.setBookStatus(fragment.mState);
                    fragment.cateListTwo.setSortType(fragment.sortType);
                    fragment.cateListTwo.setThirdCateId(fragment.thirdCateId);
                    List<BookStoreListBean.CateListTwoBean.ThirdCateListBean> thirdList = new ArrayList<>();
                    BookStoreListBean.CateListTwoBean.ThirdCateListBean childBean = new BookStoreListBean.CateListTwoBean.ThirdCateListBean();
                    childBean.setId(7777);
                    childBean.setName("100万字以下");
                    thirdList.add(childBean);
                    childBean = new BookStoreListBean.CateListTwoBean.ThirdCateListBean();
                    childBean.setId(8888);
                    childBean.setName("100万-300万字");
                    thirdList.add(childBean);
                    childBean = new BookStoreListBean.CateListTwoBean.ThirdCateListBean();
                    childBean.setId(9999);
                    childBean.setName("300万字以上");
                    thirdList.add(childBean);
                    fragment.cateListTwo.setThirdCateList(thirdList);
                }

                fragment.updateFilterView();
            }
            listEmpty = !append && bean != null && (bean.getData() == null || bean.getData().size() == 0);
        }

        // Always called last, so it sees the state set above, whether the result was empty or not.
        fragment.showEmptyView(listEmpty);
    }
}
