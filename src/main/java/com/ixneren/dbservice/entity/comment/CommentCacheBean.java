package com.ixneren.dbservice.entity.comment;

import java.util.List;

/** Comments of a topic kept in memory: the list so far, the total, the pages loaded and the sort. */
public class CommentCacheBean {
    private List<CommentBean> data;
    private int count;
    private int page;
    private int sortType;
    private boolean noMore;

    public CommentCacheBean(List<CommentBean> data, int count, int page, int sortType, boolean noMore) {
        this.data = data;
        this.count = count;
        this.page = page;
        this.sortType = sortType;
        this.noMore = noMore;
    }

    public List<CommentBean> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public int getSortType() {
        return sortType;
    }

    public boolean isNoMore() {
        return noMore;
    }
}
