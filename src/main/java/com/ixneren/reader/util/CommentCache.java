package com.ixneren.reader.util;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Comments already loaded per topic and sort order, kept for this run so reopening a list is instant. */
public class CommentCache {
    private static final CommentCache INSTANCE = new CommentCache();
    private final Map<String, CommentCacheBean> cache = new HashMap<>();

    public static CommentCache getInstance() {
        return INSTANCE;
    }

    private static String key(String topicId, int sortType) {
        return topicId + "_" + sortType;
    }

    public synchronized CommentCacheBean getCache(String topicId, int sortType) {
        return cache.get(key(topicId, sortType));
    }

    public synchronized void saveCache(String topicId, List<CommentBean> comments, int count, int page, int sortType, boolean noMore) {
        List<CommentBean> copy = comments == null ? new ArrayList<CommentBean>() : new ArrayList<>(comments);
        cache.put(key(topicId, sortType), new CommentCacheBean(copy, count, page, sortType, noMore));
    }

    public void putComments(String topicId, List<CommentBean> comments, int count, int page, int sortType, boolean noMore) {
        saveCache(topicId, comments, count, page, sortType, noMore);
    }
}
