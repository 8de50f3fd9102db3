/*
 * Opens a book's detail page when a book on a one-plus-three board is tapped, then lets the binder
 * report the tap.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;

class OnePlusThreeBookClickListener implements View.OnClickListener {
    final OnePlusThreeViewBinder binder;
    final BoardBookInfo bookInfo;

    OnePlusThreeBookClickListener(OnePlusThreeViewBinder onePlusThreeViewBinder, BoardBookInfo boardBookInfo) {
        this.binder = onePlusThreeViewBinder;
        this.bookInfo = boardBookInfo;
    }

    @Override
    public void onClick(View v) {
        // The binder's context and page name are read at tap time, so later changes to them on the
        // binder are picked up.
        ReaderNavigator.openBookDetailForBook(binder.mContext, bookInfo, binder.pageNamme);
        binder.sendSensAction(bookInfo);
    }
}
