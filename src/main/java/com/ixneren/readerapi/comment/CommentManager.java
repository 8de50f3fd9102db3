package com.ixneren.readerapi.comment;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.readerapi.network.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.internal.HttpRequests;

/** Loads chapter comments and sends likes; listeners hear the results on the main thread. */
public final class CommentManager {
    public interface CommentListener {
        void doWriteComment(boolean success, int status, String message, long time);

        void doPosted(boolean success, String userId, String quot, String bookId, String chapterId);

        void doGotComments(boolean success, int count, List<CommentBean> commentBeans);

        /** A thumb-up answered, or no comment found for it. */
        default void doThumbupOrNoComment(boolean success, int thumbupNum, String commentId) {
        }
    }

    private static final CommentManager INSTANCE = new CommentManager();
    private static volatile String currentBookId = "";
    private static volatile String currentChapterId = "";

    private final List<CommentListener> listeners = new CopyOnWriteArrayList<>();

    private CommentManager() {
    }

    public static CommentManager getInstance() {
        return INSTANCE;
    }

    /** The book of the last comment list asked for. */
    public static String getCurrentBookId() {
        return currentBookId;
    }

    public static String getCurrentChapterId() {
        return currentChapterId;
    }

    public void addListener(CommentListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(CommentListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads comments of topic ("chapter_bookId_chapterId" for a chapter): limit of them from start,
     * in sortType order; funType is the list asked for.
     */
    public void loadComments(int funType, String topic, String userId, int start, int limit, int sortType) {
        if (TextUtils.isEmpty(topic)) return;
        String[] parts = topic.split("_");
        if (parts.length == 3 && "chapter".equals(parts[0])) {
            currentBookId = parts[1];
            currentChapterId = parts[2];
        }
        HttpRequests.<String>get(UrlManager.ApiUrls.getCommentListUrl().toString())
                .params("topicId", topic)
                .params("userId", userId == null ? "" : userId)
                .params("start", String.valueOf(Math.max(start, 0)))
                .params("limit", String.valueOf(limit))
                .params("sort", String.valueOf(sortType))
                .params("funType", String.valueOf(funType))
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommentItem item = JsonUtils.fromJson(response.body(), CommentItem.class);
                        boolean ok = item != null && item.getCode() == 0;
                        List<CommentBean> comments = ok && item.getData() != null ? item.getData() : new ArrayList<CommentBean>();
                        int count = ok ? Math.max(item.getCount(), comments.size()) : 0;
                        for (CommentListener listener : listeners) listener.doGotComments(ok, count, comments);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        List<CommentBean> none = Collections.emptyList();
                        for (CommentListener listener : listeners) listener.doGotComments(false, 0, none);
                    }
                });
    }

    /** Likes (like true) or unlikes a comment on the server. */
    public void thumbUp(boolean like, String commentId, String userId, int commentType) {
        String url = (like ? UrlManager.ApiUrls.thumbUpComment() : UrlManager.ApiUrls.cancelThumbUp()).toString();
        HttpRequests.<String>post(url)
                .params("commentId", commentId)
                .params("userId", userId == null ? "" : userId)
                .params("commentType", String.valueOf(commentType))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /** Likes or unlikes a comment whose count the caller shows as count. */
    public void updateThumbup(boolean like, String commentId, String userId, int count) {
        thumbUp(like, commentId, userId, 0);
    }
}
