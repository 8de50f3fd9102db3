package com.ixneren.reader.index.view;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/** The board list answer: parsed and cached; a failed request replays the stored copy. */
class PageListCallback extends StringCallback {
    final BoardListPresenter owner;

    PageListCallback(BoardListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<String> response) {
        owner.applyBoardJson(response.body(), true);
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        owner.applyBoardJson(response.body(), false);
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        owner.loadFromCache();
    }
}
