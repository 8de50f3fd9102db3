/*
 * Network callback for one board page request. It carries the board id, type, tag and index so
 * that a successful body can be handed back to BoardListPresenter.onBookPageLoaded.
 */
package com.ixneren.reader.index.view;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.BoardType;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class BoardCallback extends StringCallback{
    BoardCallback(BoardListPresenter owner, int boardId, BoardType boardType, String tag, int index){
        this.owner = owner;
        this.boardId = boardId;
        this.boardType = boardType;
        this.tag = tag;
        this.index = index;
    }

    final BoardListPresenter owner;
    final int boardId;
    final BoardType boardType;
    final String tag;
    final int index;

    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        // An empty body is ignored and shows no failure state.
        if (!TextUtils.isEmpty(result)) {
            owner.onBookPageLoaded(boardId, boardType, result, tag, index);
        }
    }

    @Override
    public void onError(Response<String> response) {
        // Errors are sent to the main thread, where BoardFailRunnable updates the list adapter.
        owner.postMainRunnable(new BoardFailRunnable(BoardCallback.this));
    }
}
