/*
 * Routes book stack response bodies, from the cache or the network, to the presenter's
 * doBookStackAnalyse, and tells the view the request is over once the call finishes.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;

import app.mvp.contract.view.bookstack.main.BookStackView;

class BookStackCallback extends StringCallback {

    final BookStackPresenter presenter;

    BookStackCallback(BookStackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This is the only place finishRequest is called, and it runs only while a view is
        // attached.
        if (presenter.mRootView != null) {
            ((BookStackView) presenter.mRootView).finishRequest();
        }
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        // The body is passed on with no view check and no empty check, so doBookStackAnalyse must
        // cope with both cases.
        presenter.doBookStackAnalyse(response.body());
    }

    @Override
    public void onCacheSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        presenter.doBookStackAnalyse(response.body());
    }

}
