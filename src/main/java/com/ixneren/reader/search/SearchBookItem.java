package com.ixneren.reader.search;

import com.ixneren.readerapi.entity.BookDetail;

/** A book in the search results; recommend marks the books suggested when nothing matched, showRanking their top badges. */
public class SearchBookItem extends BookDetail {
    private boolean recommend;
    private boolean showRanking;

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isShowRanking() {
        return showRanking;
    }

    public void setShowRanking(boolean showRanking) {
        this.showRanking = showRanking;
    }
}
