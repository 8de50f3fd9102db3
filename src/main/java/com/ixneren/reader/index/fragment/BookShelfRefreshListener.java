/*
 * Pull-to-refresh handler for the bookshelf: it logs the refresh event, then starts a book update
 * check when the network is available and stops the refresh spinner at once when it is not.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixneren.readerapi.utils.DeviceUtils;
import com.ixneren.reader.ui.util.BookUpdateChecker;

 class BookShelfRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

     final BookShelfFragment bookShelfFragment;

     BookShelfRefreshListener(BookShelfFragment shelfFragment) {
         bookShelfFragment = shelfFragment;
     }

    @Override
    public void onRefresh() {
        bookShelfFragment.logReadEvent("2012", "1-1", "");
        if (DeviceUtils.isNetworkAvailable()) {
            BookUpdateChecker.ensureStarted().startUpdate();
        } else {
            // No update check starts while offline, so the refresh indicator is cleared right
            // away.
            bookShelfFragment.refreshLayout.setRefreshing(false);
        }
    }
}
