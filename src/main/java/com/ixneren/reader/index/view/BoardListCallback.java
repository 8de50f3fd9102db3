/*
 * Callback for a board list request. Its body is handed to onBookPageLoaded as a LIST_BOOK page
 * with board id 0, with this callback's boardId in the index argument.
 */
package com.ixneren.reader.index.view;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.BoardType;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class BoardListCallback extends StringCallback{
    BoardListCallback(BoardListPresenter owner, int boardId){
        this.owner = owner;
        this.boardId = boardId;
    }

    final BoardListPresenter owner;
    final int boardId;

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (!TextUtils.isEmpty(result)) {
            owner.onBookPageLoaded(0, BoardType.LIST_BOOK, result, "", boardId);
        }
    }

    @Override
    public void onError(Response<String> response) {
        // The base error handling runs first, then ListFailRunnable updates the adapter on the
        // main thread.
        super.onError(response);
        owner.postMainRunnable(new ListFailRunnable(BoardListCallback.this));
    }
}
