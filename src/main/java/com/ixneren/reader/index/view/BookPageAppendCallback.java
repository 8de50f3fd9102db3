package com.ixneren.reader.index.view;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardInfo;

import java.util.List;

/** A board page arrived: its books are appended under the board. */
class BookPageAppendCallback implements Runnable {
    final BoardListPresenter owner;
    final BoardInfo boardInfo;
    final List<BoardBookInfo> books;
    final int pageNo;

    BookPageAppendCallback(BoardListPresenter owner, BoardInfo boardInfo, List<BoardBookInfo> books, int pageNo) {
        this.owner = owner;
        this.boardInfo = boardInfo;
        this.books = books;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        if (owner.view == null || owner.view.getAdapter() == null) {
            return;
        }
        owner.view.getAdapter().appendBooks(boardInfo, books, pageNo);
        owner.view.setEmpty(true);
    }
}
