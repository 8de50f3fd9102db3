/*
 * Runnable that records a bookshelf page-view event carrying the number of books the fragment's
 * shelf controller currently holds.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.util.SensorsTracker;

class BookShelfPageViewTracker implements Runnable {
    final BookShelfFragment fragment;

    BookShelfPageViewTracker(BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed, so a tracking failure never escapes run.
        try {
            if(this.fragment.shelfController != null) {
                // A null book list counts as zero books, and no event is sent while the controller
                // is null.
                SensorsTracker.getInstance().trackBookNum("bookshelfPageView",
                        this.fragment.shelfController.getBookList() == null ? 0 :
                                this.fragment.shelfController.getBookList().size());
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
