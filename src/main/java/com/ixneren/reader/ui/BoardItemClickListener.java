/*
 * Routes a tapped board to the presenter: exchange-book boards load by id and name, and every
 * other type loads by id only.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.entity.BoardType;

class BoardItemClickListener implements BoardAdapter.BoardClickListener {
    final BoardActivity activity;

    BoardItemClickListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoardClick(BoardInfo info) {
        // A board whose type is null falls through to the plain id load.
        if (info.getType() == BoardType.EXCHANGE_BOOK) {
            activity.presenter.loadExchangeBoard(info.getId(), info.getName());
        } else {
            activity.presenter.loadBoard(info.getId());
        }
    }
}
