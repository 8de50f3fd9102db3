/*
 * Passes information-flow responses, both cached and fresh, to the presenter's parseToBean, and
 * tells the presenter's view about errors and the end of the request. Each view call is guarded
 * because mRootView may be null.
 */
package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class InformationFlowCallback extends StringCallback {

    final InformationFlowPresenter informationFlowPresenter;

    InformationFlowCallback(InformationFlowPresenter informationFlowPresenter){
        this.informationFlowPresenter=informationFlowPresenter;
    }
    @Override
    public void onCacheSuccess(Response<String> response) {
        String body = response.body();
        // The body is passed on without checks, so parseToBean must handle an empty or null body.
        informationFlowPresenter.parseToBean(body);
    }
    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        informationFlowPresenter.parseToBean(body);
    }
    @Override
    public void onError(Response<String> response) {
        if (informationFlowPresenter.mRootView != null) {
            // errorData gets an empty message.
            informationFlowPresenter.mRootView.errorData("");
        }
    }
    @Override
    public void onFinish() {
        if (informationFlowPresenter.mRootView != null) {
            // Loading is hidden when the request finishes, whatever its outcome.
            informationFlowPresenter.mRootView.hideLoading();
        }
    }
}
