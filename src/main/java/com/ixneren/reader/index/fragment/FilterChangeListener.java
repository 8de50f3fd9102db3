/*
 * Applies a new filter choice from the book store filter view to BookStoreChildFragment. It stores
 * the sort, word-range and status values on the fragment, updates the adapter labels and sends
 * analytics events, then resets to page 1 and reloads. Sort 1, 2 and 3 map to the hot, newest and
 * rating labels; status 0, 3 and 1 map to all, finished and serializing.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.BookStoreFilterView;
import com.ixneren.reader.util.SensorsTracker;
import com.xiadu.book.R;

class FilterChangeListener implements BookStoreFilterView.FilterViewListener {

    final BookStoreChildFragment fragment;

    FilterChangeListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterChanged(int sort, int sort2, int status, String genreText) {
        this.fragment.updateFilter(sort, sort2, status, genreText);
        this.fragment.showLoading();
        String rankName = null;
        String completeStatusTitle = null;

        // Any other sort value leaves rankName null, so no rank event is sent and the adapter
        // label becomes null.
        if (sort == 1) {
            rankName = GlobalApp.getInstance().getString(R.string.book_store_hot);
        } else if (sort == 2) {
            rankName =  GlobalApp.getInstance().getString(R.string.book_store_newest);
        } else if (sort == 3) {
            rankName = "评分";
        }
        if (status == 0) {
            completeStatusTitle = GlobalApp.getInstance().getString(R.string.book_store_all);
        } else if (status == 3) {
            completeStatusTitle = GlobalApp.getInstance().getString(R.string.book_store_end);
        }else if(status == 1){
            completeStatusTitle =  GlobalApp.getInstance().getString(R.string.book_store_serialization);
        }

        if (this.fragment.sortType != sort) {
            // 上报排名变动
            if (!TextUtils.isEmpty(rankName)) {
                StatisticsManager.getInstance().sendEvent(String.valueOf(this.fragment.categoryId),   "2300", "1-2", rankName);
            }
        }

        this.fragment.sortType = sort;
        this.fragment.thirdCateId = sort2;
        // 按字数区间筛选
        switch (this.fragment.thirdCateId) {
            case 0:
                this.fragment.minWords = 1;
                this.fragment.maxWords = 100000000;
                break;
            default:
                break;
            case 7777:
                this.fragment.minWords = 1;
                this.fragment.maxWords = 1000000;
                break;
            case 8888:
                this.fragment.minWords = 1000000;
                this.fragment.maxWords = 3000000;
                break;
            case 9999:
                this.fragment.minWords = 3000000;
                this.fragment.maxWords = 100000000;
                break;
        }
        
        this.fragment.mState = status;
        if (fragment.adapter != null) {
            fragment.adapter.setCategoryName(genreText);
            fragment.adapter.setCategoryStatus(completeStatusTitle);
            fragment.adapter.setCategoryLable(rankName);
        }


        //神策埋点数据变化
        SensorsTracker.getInstance().trackBookstoreFilter("BookstoreSecondPageView",this.fragment.firstCateName ,this.fragment.secondCateName ,genreText, completeStatusTitle, rankName);
        // 添加神策事件
        SensorsTracker.getInstance().trackPositionView("RecommendedPositonView", "",this.fragment.secondCateName, new String[]{this.fragment.firstCateName, "bookstore"});
        // Keeps the stored filter data in step with the new choice, so a later updateFilterView
        // shows the same selection.
        if (this.fragment.cateListTwo != null) {
            this.fragment.cateListTwo.setSortType(this.fragment.sortType);
            this.fragment.cateListTwo.setThirdCateId(this.fragment.thirdCateId);
            this.fragment.cateListTwo.setBookStatus(this.fragment.mState);
        }


        this.fragment.adapter.setSort(this.fragment.sortType);

        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.recyclerView.scrollToPosition(0);
        // The page must be reset before loadData so that the first page is fetched.
        this.fragment.page = 1;
        this.fragment.loadData();
    }
}
