/*
 * Answers four ad-gating questions by asking the services registered in ReaderServices: the ready,
 * cache and loading states of the book data source, and page visibility in the reader view.
 */
package app.reader.ad;

import app.reader.manager.ReaderServices;

public abstract class AdPolicyBase {
    public boolean isAdAvailable() {
        ReaderServices.BookDataSource datasource = ReaderServices.getBookDataSource();
        if (datasource != null) {
            return datasource.isReady();
        }
        return false;
    }

    public boolean isAdEnabled() {
        ReaderServices.BookDataSource datasource = ReaderServices.getBookDataSource();
        if (datasource != null) {
            return datasource.isCacheEnabled();
        }
        return false;
    }

    public boolean isAdVipLocked() {
        ReaderServices.BookDataSource datasource = ReaderServices.getBookDataSource();
        if (datasource != null) {
            return datasource.isLoading();
        }
        return false;
    }

    /**
     * Unlike the three data-source checks, which fall back to false, a missing reader view permits
     * every section.
     */
    public boolean isAdAllowed(String section) {
        ReaderServices.ReaderView2 dialogUi = ReaderServices.getReaderView();
        if (dialogUi != null) {
            return dialogUi.isPageVisible(section);
        }
        return true;
    }
}
