/*
 * Passes the raw topic response body to the view's resultTopic; on a network error, an empty
 * string is sent instead.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;

import app.mvp.contract.view.detail.main.DetailView;

class TopicCallback extends StringCallback {
    final DeatailPresenter presenter;

    TopicCallback(DeatailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
        super.onError(response);
        if(presenter.mRootView != null){
            ((DetailView) presenter.mRootView).resultTopic("");
        }
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {

        if(presenter.mRootView == null){
            return;
        }

        // An empty successful body produces no call at all, unlike onError, which sends "".
        if (response != null && !TextUtils.isEmpty(response.body())) {
            ((DetailView) presenter.mRootView).resultTopic(response.body());
        }
    }
}
