/*
 * Callback for the board refresh request. A cached body and a network body are each merged through
 * updateBoards, and dispatchBoards is called when the request finishes.
 */
package com.ixneren.reader.index.view;

import android.text.TextUtils;

import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class RefreshCallback extends StringCallback{
    RefreshCallback(BoardListPresenter owner){
        this.owner = owner;
    }
    final BoardListPresenter owner;

    @Override
    public void onCacheSuccess(Response<String> response) {
        String result = response.body();
        Logger.log(BoardListPresenter.TAG, "odoRefresh nCacheSuccess --->>>" + result);
        if (!TextUtils.isEmpty(result)) {
            owner.updateBoards(result);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        Logger.log(BoardListPresenter.TAG, "doRefresh onSuccess --->>>" + result);
        if (!TextUtils.isEmpty(result)) {
            owner.updateBoards(result);
        }
    }

    @Override
    public void onFinish() {
        Logger.log(BoardListPresenter.TAG, "doRefresh onFinish");
        // This is the callback's only dispatch call, so it runs even when no body was applied.
        owner.dispatchBoards();
    }
}
