package app.mvp.comment.contract.base;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.dbservice.entity.comment.CommentItem;

/** Comment list: the presenter's requests and the view's results. */
public interface CommentContract {

    void requestComment(int what, String topicId, String userId, int start, int limit, int sortType);

    void requestLoadMoreComment(int what, String topicId, String userId, int start, int limit, int sortType);

    interface CommentView extends MvpView {
        void resultComments(CommentItem data);

        void resultLoadMore(CommentItem data);
    }
}
