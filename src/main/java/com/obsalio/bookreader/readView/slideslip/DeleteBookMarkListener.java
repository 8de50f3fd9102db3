/*
 * Handles the Yes button of the delete dialog. It closes the dialog, removes the bookmark from
 * BookDatabase and asks the fragment to reload the list for the same book.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.app.Dialog;
import android.view.View;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDatabase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DeleteBookMarkListener implements View.OnClickListener{
    final BookMarkFragment fragment;
    final Dialog dialog;
    final ReaderRecordInfo info;

    DeleteBookMarkListener(BookMarkFragment f, Dialog d, ReaderRecordInfo markInfo){
        fragment = f;
        dialog = d;
        info = markInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is closed before the database work so it does not stay on screen during it.
        dialog.dismiss();
        // The record is identified by book, volume, chapter and paragraph index; the index is
        // turned into a String by concatenation, e.g. 42 becomes "42".
        BookDatabase.getInstance().deleteBookmark(info.getBookId(),
                info.getVolumeId(),
                info.getChapterId(),
                info.getParagraphIndex()+"" );
        // The reload goes through loadBookMarks, so the new list appears via the usual callback
        // and UI-thread update.
        fragment.loadBookMarks(info.getBookId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
};
