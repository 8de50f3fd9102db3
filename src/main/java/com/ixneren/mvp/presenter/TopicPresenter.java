package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentParser;
import com.ixneren.readerapi.network.UrlManager;

import ad.internal.HttpRequests;

/**
 * Loads a topic's comments page by page and its comment count:
 * GET {comment}/topic/comments?topicId=&pageNo=, GET {comment}/topic/count?topicId= ({"code":0,"count":n}).
 */
public class TopicPresenter extends BasePresenter<TopicPresenter.TopicView> {
    private static final String TAG = "TopicPresenter";
    private int pageNo = 1;

    public interface TopicView extends MvpView {
        void resultComments(CommentItem data);

        void resultLoadMore(CommentItem data);

        void resultCommentCount(int count);
    }

    static CommentItem analyzeBookComments(String json) {
        return CommentParser.parse(json);
    }

    public void requestComments(String topicId) {
        pageNo = 1;
        HttpRequests.<String>get(UrlManager.getCommentUrl() + "/topic/comments")
                .params("topicId", topicId)
                .params("pageNo", pageNo)
                .tag(getHttpTag())
                .execute(new TopicCommentCallback(this, topicId));
    }

    public void loadMoreComments(String topicId) {
        pageNo++;
        HttpRequests.<String>get(UrlManager.getCommentUrl() + "/topic/comments")
                .params("topicId", topicId)
                .params("pageNo", pageNo)
                .tag(getHttpTag())
                .execute(new TopicLoadMoreCallback(this, topicId));
    }

    public void requestCommentCount(String topicId) {
        HttpRequests.<String>get(UrlManager.getCommentUrl() + "/topic/count")
                .params("topicId", topicId)
                .tag(getHttpTag())
                .execute(new TopicCountCallback(this));
    }

    @Override
    protected String getHttpTag() {
        return TAG;
    }

    @Override
    protected String getHttpUrl() {
        return UrlManager.getCommentUrl();
    }
}
