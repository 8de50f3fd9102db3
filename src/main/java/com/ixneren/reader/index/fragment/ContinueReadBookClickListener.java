/*
 * Handles a tap on the continue-reading popup in CompetitiveAllFragment. It hides the popup,
 * builds a ShelfBook from the captured LastReadBookInfo, records a recommendation entry and a
 * chapter-button event, then opens the book through ReaderFacade with the same page name used in
 * the recommendation entry.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.reader.util.SensorsTracker;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ContinueReadBookClickListener implements View.OnClickListener {

    final CompetitiveAllFragment fragment;
    final LastReadBookInfo info;

    ContinueReadBookClickListener(CompetitiveAllFragment fragment, LastReadBookInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.hideContinueReadPop();
        // A new ShelfBook is built on every tap, holding only the fields copied here; the book
        // type is stored as the ordinal of Type_IxneRen.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setAuthorName(info.getAuthor());
        shelfBook.setBookName(info.getBookName());
        shelfBook.setBookImgUrl(info.getBookCover());
        shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        shelfBook.setBookId(info.getBookId());
        shelfBook.setStatus(info.getStatus());
        SensorsTracker.getInstance().cacheRecommendBean(shelfBook, "继续阅读", "", "浮层", "精品页", "");
        SensorsTracker.getInstance().trackChapterButton("continueread_tost_click",
                info.getBookId(),
                info.getBookName(),
                info.getLastReadChapterIndex(),
                info.getLastReadChapterId(),
                "继续阅读");
        // Opening comes last, after the popup is hidden and both events are recorded.
        ReaderFacade.getInstance().openBookWithReferrer(fragment.getActivity(), shelfBook, "精品页");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
