package app.reader.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.manager.chapter.ChapterEndRecommendView;

import java.util.List;
import java.util.Map;

/**
 * Static registry of the reader's collaborators. Every field stays null until its setter runs, and
 * nothing here creates an instance, so getter callers must handle null.
 */
public class ReaderServices {

    /**
     * Whatever Context is stored here stays reachable from a static field until replaced, so an
     * Activity passed in outlives its screen.
     */
    private static Context appContext;

    private static BookDataSource bookDataSource;

    private static ReaderUi readerUi;

    private static ReaderView readerView;

    private static ReaderController readerController;

    private static ReadingStatistics statistics;

    public static void setAppContext(Context context) {
        ReaderServices.appContext = context;
    }

    public static ReaderView getReaderView() {
        return readerView;
    }

    public static Context getAppContext() {
        return ReaderServices.appContext;
    }

    /**
     * Returns an empty string while no context is set. Otherwise returns the app's external files
     * root, obtained by passing "" as the type.
     */
    public static String getExternalFilesPath() {
        String path = "";
        if (appContext != null) {
            path = appContext.getExternalFilesDir("").getAbsolutePath();
        }
        return path;
    }

    public static BookDataSource getBookDataSource() {
        return bookDataSource;
    }

    public static ReadingStatistics getStatistics() {
        return statistics;
    }

    public static ReaderController getReaderController() {
        return readerController;
    }

    public static ReaderUi getReaderUi() {
        return readerUi;
    }

    public static void setBookDataSource(BookDataSource bookDataSource) {
        ReaderServices.bookDataSource = bookDataSource;
    }

    public static void setReaderView(ReaderView readerView) {
        ReaderServices.readerView = readerView;
    }

    public static void setReaderController(ReaderController readerController) {
        ReaderServices.readerController = readerController;
    }

    public static void setStatistics(ReadingStatistics statistics) {
        ReaderServices.statistics = statistics;
    }

    public static void setReaderUi(ReaderUi readerUi) {
        ReaderServices.readerUi = readerUi;
    }

    /**
     * Destroys in a fixed order: data source, view, controller, statistics, UI, skipping any unset
     * one. The fields keep their references, so getters return destroyed instances until the
     * setters replace them.
     */
    public static void destroyAll() {
        if (bookDataSource != null) {
            bookDataSource.destroy();
        }
        if (readerView != null) {
            readerView.destroy();
        }
        if (readerController != null) {
            readerController.destroy();
        }
        if (statistics != null) {
            statistics.destroy();
        }
        if (readerUi != null) {
            readerUi.destroy();
        }
    }

    /**
     * Ignored when no controller is registered. The value is not kept for a controller set later.
     */
    public static void setScrollDuration(int i) {
        if (ReaderServices.readerController != null) {
            ReaderServices.readerController.setScrollDuration(i);
        }
    }

    /**
     * Book content provider. The load methods return nothing; their results arrive through the
     * DownloadCallback passed in.
     */
    public interface BookDataSource {

        void destroy();

        List<BookVolume> getChapters(String bid);

        void loadPage(String bid, String cursorId, DownloadCallback callback);

        void loadPageAt(String bid, String lastId, String cursorId, int doneCount, DownloadCallback callback);

        boolean isReady();

        List<BookVolume> getVolumes(String bid);

        void loadVolumes(String bid, ChapterEndRecommendView.RecommendDataListener strRecommendDataListener);

        boolean isLoading();

        void loadChapterContent(String bid, String cursorId, DownloadCallback callback);

        void loadChapterAt(String bid, String mCurrentVolumeId, String cursorId, int doneCount, DownloadCallback callback);

        boolean isCacheEnabled();
    }

    /**
     * Page view contract registered through setReaderView and destroyed by destroyAll.
     */
    public interface ReaderView {

        void destroy();

        void onPause();

        void refreshView();

        void setStyle(String style);

        void loadChapter(String cursorId);

        View getPageView(String cursorId);

        void setLoading(boolean loading);

        void requsetAllData(String bid);

        boolean isPageLoaded(String cursor);

        void attachContext(Context context);

        void loadBook(String bid, String cursorId, boolean animate);

        void clearCache();

        void invalidateView();

        void removePage(String cursor);

        boolean isPageVisible(String cursor);

        View createChapterView(String bid, int w, int h);

    }

    /**
     * Outcome of a load call: onData carries an int, a string and raw bytes, onFailed carries a
     * message.
     */
    public interface DownloadCallback {

        void onData(int i, String data, byte[] bytes);

        void onFailed(String result);

    }

    public interface ReaderUi {

        void destroy();

        void showMessage(String msg);

        void showDialog(String title, String msg);

        void showTipDialog(String msgTitle, String msg, String btnName);

        void showPrompt(String hint);

        void showBookSetting(ReaderBookSetting setting);

        void updateBookSetting(ReaderBookSetting setting, int mode, int type);

        void setNightMode(boolean isNight);

        void applyBookSetting(ReaderBookSetting setting);

        void saveBookSetting(ReaderBookSetting setting);

        void openReaderWithSetting(Activity context, ReaderBookSetting setting);

        void openReader(Activity context);

        void openBookPage(String bookPageDetailUrl, String bookID);

        void openVolume(String volumeStatus, String bid, String def, String volumeName);

        void openChapter(String bid, String cid, String name);

        void showShelfBook(ShelfBook book, String key, String bookName, String topicId);

        void showShelfBookDetail(ShelfBook book, String bookName, String bookAuthor, String bookContent, String encode, String bid);

        void openReaderFromShelf(Activity context, ReaderBookSetting setting, String bookId, String bookName, String bookAuthor, String authorId);

        void openUrl(String urlBlackLists);

        void navigateTo(String url);

        void navigateWithTitle(String url, String title);

        void showConfirmDialog(String str, String toastStr, boolean b);

        void showLoginDialog(String str, String toastStr, String commonHiAuthorLogin, String commonHiTourists, String noAuthorLoginTips);

        void showProgressDialog(String str, String toastStr, String commonHiAuthorLogin, String commonHiTourists);

    }

    /**
     * Reading controller. Most open and switch methods take the IReaderView to act on, together
     * with a setting, ids or positions.
     */
    public interface ReaderController {

        boolean isBookDownloaded(String bid);

        boolean isFavorite(String bid);

        void destroy();

        void addToShelf(ShelfBook book);

        void loadBookmarks(String bid, String vid, List<String> list);

        void loadBookSetting(ReaderBookSetting setting);

        Map<String, Integer> getChapterMap(String bid);

        boolean isChapterCached(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String cid);

        void saveReaderRecord(ReaderRecordInfo lastReadRecord, String bid);

        void prepareChapter(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String cid);

        int findChapterIndex(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String bank);

        int getChapterIndex(String cid);

        void openBookAtChapter(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ReaderBookSetting setting, String cid);

        void switchBookChapter(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ReaderBookSetting setting, String mCurrentChapterId);

        void openBookAtOffset(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ReaderBookSetting setting, int startPosition);

        void openBookAtPosition(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ReaderBookSetting setting, int chapterPosition, int upcount, int downcount);

        void openBookWithSetting(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ReaderBookSetting setting);

        void switchBookSetting(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ReaderBookSetting setting);

        void switchBookOffset(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ReaderBookSetting setting, int startPosition);

        void openShelfBook(com.obsalio.bookreader.activity.presenter.IReaderView readerView, ShelfBook book, String bookId, String bookName, String bookAuthor);

        void openBookChapter(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String bookId, BookChapter chapter);

        void openBookByIds(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String bookId, String volumeId, String cursor);

        void openBookByCursor(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String bookId, String volumeId, String cursor, String firstCursor, int doneCount);

        void switchBookByCursor(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String bookId, String volumeId, String cursor, String firstCursor, int doneCount);

        void openBookByRange(com.obsalio.bookreader.activity.presenter.IReaderView readerView, String bookId, String volumeId, String cursor, String firstCursor, int doneCount, int upcount, int downcount);

        void attachView(com.obsalio.bookreader.activity.presenter.IReaderView readerView);

        void setScrollDuration(int i);

        void refreshPage();

        void listerNightStyle(boolean isNight);

        String getBookTitle(String bid);

        Pair getPageRange();

        Pair<Integer, Integer> getPageSize();

        AdapterCommonBean getCurrentBookInfo();

        String getBookPath(String bid);

        boolean isNightMode();

        boolean hasBookCache(String bid);

        int getBookIndex(String bid, String vid);

        boolean isValidPage(int pageIndex, String reason);

        boolean isBookOpened();

        View createPageView(Context context);

        void Toast(String message);
    }

    /**
     * Reading-time tracking keyed by book id. destroyAll calls destroy after the controller is
     * destroyed.
     */
    public interface ReadingStatistics {
        void destroy();

        long getReadingDuration();

        void startRecord(Activity readerActivity, String mBid);

        void beginRecord(String mBid);

        void recordDuration(String mBid, long duration);

        void endRecord(String mBid);

        void clearRecord(String mBid);
    }
}
