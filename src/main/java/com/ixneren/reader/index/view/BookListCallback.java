package com.ixneren.reader.index.view;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.index.entity.BoardType;

/** A page of a book list board: its books are appended like a board page. */
class BookListCallback extends StringCallback {
    final BoardListPresenter owner;
    final int boardId;
    final String boardName;

    BookListCallback(BoardListPresenter owner, int boardId, String boardName) {
        this.owner = owner;
        this.boardId = boardId;
        this.boardName = boardName;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (!TextUtils.isEmpty(result)) {
            owner.onBookPageLoaded(boardId, BoardType.LIST_BOOK, result, boardName, owner.pageIndex);
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        owner.postMainRunnable(new RefreshFailRunnable(owner));
    }
}
