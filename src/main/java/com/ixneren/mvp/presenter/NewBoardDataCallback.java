/*
 * Routes the responses of a paged board request to NewBoardDataPresenter.doAnalyse, along with the
 * board id and page so the presenter knows which list the data belongs to. Cached and network
 * bodies are handled the same way except for the flag passed on. An empty body becomes errorData,
 * a failed request becomes responseShowEmpty, and onFinish hides loading.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class NewBoardDataCallback extends StringCallback {

    final NewBoardDataPresenter newBoardDataPresenter;
    /**
     * boardId and page are fixed when the callback is built, so each request needs its own
     * callback.
     */
    final int boardId;
    final int page;

    NewBoardDataCallback(NewBoardDataPresenter newBoardDataPresenter, int boardId, int page) {
        this.newBoardDataPresenter = newBoardDataPresenter;
        this.boardId = boardId;
        this.page = page;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        String result = response.body();
        if (TextUtils.isEmpty(result)) {
            if (newBoardDataPresenter.mRootView != null) {
                newBoardDataPresenter.mRootView.errorData("");
            }
        } else {
            Logger.d("NewBoardDataPresenter", result);
            // false marks this body as coming from the cache. The board id is passed as text, so
            // 12 becomes "12".
            newBoardDataPresenter.doAnalyse(result, false, String.valueOf(boardId), page);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (TextUtils.isEmpty(result)) {
            if (newBoardDataPresenter.mRootView != null) {
                newBoardDataPresenter.mRootView.errorData("");
            }
        } else {
            Logger.d("NewBoardDataPresenter", result);
            // true marks a body from the network.
            newBoardDataPresenter.doAnalyse(result, true, String.valueOf(boardId), page);
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (newBoardDataPresenter.mRootView != null) {
            // A failed request shows the empty state, not errorData as an empty body does.
            newBoardDataPresenter.mRootView.responseShowEmpty();
        }
    }

    @Override
    public void onFinish() {
        if (newBoardDataPresenter.mRootView != null) {
            newBoardDataPresenter.mRootView.hideLoading();
        }
    }
}
