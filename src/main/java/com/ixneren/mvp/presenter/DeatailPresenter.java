/*
 * Issues two independent GET requests for a book's detail screen, one for the book's topic and one
 * for its details. Each reply goes to its own callback, which holds this presenter. Unlike the
 * comment presenters, neither method checks connectivity or empty ids first, and neither tags its
 * request.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import ad.internal.HttpRequests;
import app.mvp.contract.module.detail.book.DetailContract;
import app.mvp.contract.view.detail.main.DetailView;

public class DeatailPresenter extends BasePresenter<DetailView> implements DetailContract {

    private static final String TAG = "DeatailPresenter";

    @Override
    protected String getHttpTag() {
        return DeatailPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    public void getTopicById(String bookId, String topicId) {
        String url = UrlManager.ApiUrls.getBookTopicUrl().toString();
        // The book is identified by bookId. The current user id and app version come from the
        // GlobalApp singleton, and appName and position are fixed values.
        GetRequest request = HttpRequests.get(url)
                .params("appName", "xiadu")
                .params("bookId", bookId)
                .params("position", 2)
                .params("uid", GlobalApp.getInstance().getUserId())
                .params("version", GlobalApp.getInstance().getAppVersion());

        request.execute(new TopicCallback(DeatailPresenter.this));
    }

    @Override
    public void getBookDetails(String bookId) {
        String url = UrlManager.ApiUrls.getBookDetailsUrl().toString();
        // This endpoint takes the book id under the lowercase key bookid, not bookId.
        GetRequest request = HttpRequests.get(url)
                .params("bookid", bookId);

        request.execute(new DetailsCallback(DeatailPresenter.this));
    }
}
