package com.ixneren.reader.index.view;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.index.entity.BoardType;

/** The books of one board asked by id: shown as the board's first page. */
class BoardDetailCallback extends StringCallback {
    final BoardListPresenter owner;
    final int boardId;

    BoardDetailCallback(BoardListPresenter owner, int boardId) {
        this.owner = owner;
        this.boardId = boardId;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (!TextUtils.isEmpty(result)) {
            owner.onBookPageLoaded(boardId, BoardType.LIST_BOOK, result, "", 1);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        owner.postMainRunnable(new RefreshFailRunnable(owner));
    }
}
