/*
 * Handles the book-recommendation popup shown when leaving the reader. Tapping a recommended book
 * builds a ShelfBook from the billboard entry, tracks the click and opens that book through
 * ReaderFacade. "Continue reading" only tracks the click. Close tracks the click and finishes the
 * ReaderView2 screen. Dismissing does nothing.
 */
package com.zalratec.inter;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.dialog.ReadExitRecommendPopup;
import com.ixneren.reader.util.SensorsTracker;
import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.manager.external.ReaderFacade;

class ExitRecommendCallback implements ReadExitRecommendPopup.ExitRecommendListener {

    final CarouselController owner;
    final ReaderView2 activity;


    ExitRecommendCallback(CarouselController owner, ReaderView2 activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onBookClick(BillBoardBookInfo bookInfo) {
        // A missing or finishing activity skips the click, so no book is opened from a screen that
        // is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the id, author, name, cover and type are filled in, and the name comes from
        // getNewBookName.
        ShelfBook book = new ShelfBook();
        book.setBookId(bookInfo.getBookid());
        book.setAuthorName(bookInfo.getAuthorName());
        book.setBookName(bookInfo.getNewBookName());
        book.setBookImgUrl(bookInfo.getCover());
        // The type is stored as the enum ordinal, so reordering the BookType constants changes the
        // stored value.
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        SensorsTracker.getInstance().trackRecommendedPositionClick(book, "RecommendedPositonClick", "", "", "弹窗-图书推荐", "阅读器", "TOREAD");
        // The reader screen is not finished here, and the book opens with "book_details_page" as
        // its referrer.
        ReaderFacade.getInstance().openBookWithReferrer(activity.getActivity(), book, "book_details_page");
    }

    @Override
    public void onConfirm() {
        SensorsTracker.getInstance().trackButtonClick("recommend_book_window_buttonclick", "继续阅读");
    }

    @Override
    public void onClose() {
        // The same guard keeps a close on a finishing screen from being tracked or finishing it
        // again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SensorsTracker.getInstance().trackButtonClick("recommend_book_window_buttonclick", "退出");
        activity.finish();

    }
}
