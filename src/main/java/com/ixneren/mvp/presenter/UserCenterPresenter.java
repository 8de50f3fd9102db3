package com.ixneren.mvp.presenter;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.readerapi.network.UrlManager;

import ad.internal.HttpRequests;

/**
 * Loads a user's profile with the comments they wrote, page by page:
 * GET {comment}/user/comments?uid=&pageNo=.
 */
public class UserCenterPresenter extends BasePresenter<UserCenterPresenter.UserCenterView> {
    private static final String TAG = "UserCenterPresenter";
    private int pageNo = 1;

    public interface UserCenterView extends MvpView {
        void resultUserInfoAndComment(CommentItem data);

        void resultLoadMoreUserInfoAndComment(CommentItem data);
    }

    public void requestUserInfoAndComment(String uid) {
        pageNo = 1;
        HttpRequests.<String>get(UrlManager.getCommentUrl() + "/user/comments")
                .params("uid", uid)
                .params("pageNo", pageNo)
                .tag(getHttpTag())
                .execute(new UserInfoCommentCallback(this, uid));
    }

    public void loadMoreUserInfoAndComment(String uid) {
        pageNo++;
        HttpRequests.<String>get(UrlManager.getCommentUrl() + "/user/comments")
                .params("uid", uid)
                .params("pageNo", pageNo)
                .tag(getHttpTag())
                .execute(new LoadMoreUserInfoCommentCallback(this, uid));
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
