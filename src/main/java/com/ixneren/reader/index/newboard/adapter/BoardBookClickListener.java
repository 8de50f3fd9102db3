/*
 * Opens a book's detail page when its row in a board list is tapped, then lets the adapter report
 * the tap.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;

class BoardBookClickListener implements View.OnClickListener {
    final BoardBookInfo bookInfo;
    final NewBoardBooksAdapter adapter;

    BoardBookClickListener(NewBoardBooksAdapter newBoardBooksAdapter, BoardBookInfo bookInfo) {
        this.adapter = newBoardBooksAdapter;
        this.bookInfo = bookInfo;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context and page name are read at tap time, so later changes to them on
        // the adapter are picked up.
        ReaderNavigator.openBookDetailForBook(adapter.mContext, bookInfo, adapter.pageNamme);
        adapter.sendSensAction(bookInfo);
    }
}
