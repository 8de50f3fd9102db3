/*
 * Delivers recommendation data into a ChapterEndRecommendView by writing its package-private
 * fields directly.
 */
package com.obsalio.bookreader.manager.chapter;

import com.ixneren.dbservice.entity.BookChapterEndRecommend;

/**
 * 推荐数据回调
 */
 class RecommendCallback implements ChapterEndRecommendView.RecommendDataListener {
    final ChapterEndRecommendView recommendView;

    RecommendCallback(ChapterEndRecommendView recommendView) {
        this.recommendView = recommendView;
    }

    @Override
    public void onRecommendLoaded(BookChapterEndRecommend recommends) {
        // If any level of the response is null, the view keeps its previous list and index. A new
        // non-empty list restarts display at index 0. An empty list leaves hasRecommend false.
        if (recommends != null && recommends.getData() != null && recommends.getData().getOtherBookInfo() != null) {
            recommendView.otherBooks = recommends.getData().getOtherBookInfo();
            recommendView.hasRecommend = recommendView.otherBooks != null && recommendView.otherBooks.size() > 0;
            recommendView.currentIndex = 0;
        }
    }
}
