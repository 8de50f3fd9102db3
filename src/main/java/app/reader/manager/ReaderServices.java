/*
 * Keeps one process-wide set of reader collaborators in static fields: the app context, a book
 * data source, a reader view, a reading controller, reading statistics, a reader UI and an ad
 * manager. Other code registers each one through its setter and reads it back through the static
 * getters. The nested interfaces define what each collaborator supplies. Their default methods map
 * the reader's other request names onto the core abstract methods, so an implementer only writes
 * the core ones. Nothing is registered automatically, so until a setter runs every collaborator
 * getter except getAdManager returns null, and destroyAll tears down whichever collaborators are
 * present.
 */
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

public class ReaderServices {

    /**
     * Used by getExternalFilesPath and by BookDataSource.isOnline; null until setAppContext runs,
     * and whatever context is passed stays referenced here until replaced.
     */
    private static Context appContext;

    /**
     * The remaining collaborator fields each hold one registered implementation, are replaced
     * wholesale by their setters and are not cleared by destroyAll.
     */
    private static BookDataSource bookDataSource;

    private static ReaderUi readerUi;

    private static ReaderView2 readerView;

    private static ReaderController readerController;

    private static ReadingStatistics statistics;

    /** Ads shown in the reader's menus; plain until the app registers its own. */
    public interface AdManager {
        boolean isListenBookDisabled();

        void onAdShown();

        View getAdView(Context context);
    }

    /**
     * No-op default so getAdManager never returns null: listening is never disabled, onAdShown
     * does nothing and getAdView returns null, so callers of getAdView must handle a null view.
     */
    private static AdManager adManager = new AdManager() {
        @Override
        public boolean isListenBookDisabled() {
            return false;
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public View getAdView(Context context) {
            return null;
        }
    };

    public static AdManager getAdManager() {
        return adManager;
    }

    /**
     * A null argument is ignored, which keeps adManager non-null; once replaced, the default
     * cannot be restored through this setter.
     */
    public static void setAdManager(AdManager manager) {
        if (manager != null) {
            adManager = manager;
        }
    }

    public static void setAppContext(Context context) {
        ReaderServices.appContext = context;
    }

    public static ReaderView2 getReaderView() {
        return readerView;
    }

    public static Context getAppContext() {
        return ReaderServices.appContext;
    }

    /**
     * Returns the absolute path of the app's external files directory (getExternalFilesDir with an
     * empty type), or an empty string rather than null when no context has been registered.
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

    /** The statistics side of the reader UI. */
    public static ReaderUi getTracker() {
        // Returns the same readerUi object as getReaderUi; there is no separate tracker field.
        return readerUi;
    }

    public static ReaderUi getReaderUi() {
        return readerUi;
    }

    public static void setBookDataSource(BookDataSource bookDataSource) {
        ReaderServices.bookDataSource = bookDataSource;
    }

    public static void setReaderView(ReaderView2 readerView) {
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
     * Calls destroy on each registered collaborator in a fixed order: data source, view,
     * controller, statistics, then UI. The static fields keep their references, so the getters
     * keep returning the destroyed objects until new ones are set; the ad manager and app context
     * are not touched.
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
     * Forwards the given height to the controller's setScrollDuration and does nothing when no
     * controller is registered.
     */
    public static void reset(int height) {
        if (ReaderServices.readerController != null) {
            ReaderServices.readerController.setScrollDuration(height);
        }
    }

    /**
     * Supplies book structure (volumes and chapters) and page or chapter content for a book id;
     * content loads report their results through DownloadCallback.
     */
    public interface BookDataSource {
        void destroy();

        List<BookVolume> getChapters(String bid);

        void loadPage(String bid, String cursorId, DownloadCallback callback);

        void loadPageAt(String bid, String lastId, String cursorId, int doneCount, DownloadCallback callback);

        boolean isReady();

        List<BookVolume> getVolumes(String bid);

        void loadRecommend(String bid, ChapterEndRecommendView.RecommendDataListener listener);

        boolean isLoading();

        void loadChapterContent(String bid, String cursorId, DownloadCallback callback);

        void loadChapterAt(String bid, String mCurrentVolumeId, String cursorId, int doneCount, DownloadCallback callback);

        boolean isAdShielded();

        /** Whether the book's ads are shielded (the ad policy then shows no chapter ads). */
        default boolean isCacheEnabled() {
            return isAdShielded();
        }

        default List<BookVolume> fetchVolumes(String bid) {
            return getVolumes(bid);
        }

        default void loadEndRecommend(String bid, ChapterEndRecommendView.RecommendDataListener listener) {
            loadRecommend(bid, listener);
        }

        /**
         * With no app context registered this reports online, so callers assume connectivity
         * before setup. Otherwise it asks ConnectivityManager for the active network and returns
         * true only when one exists and is connected; a null ConnectivityManager yields false.
         */
        default boolean isOnline() {
            Context context = ReaderServices.getAppContext();
            if (context == null) {
                return true;
            }
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    /**
     * Not the same type as com.obsalio.bookreader.activity.presenter.ReaderView2, which the
     * ReaderController methods take; only the simple names match. Pages here are addressed by
     * cursor id strings.
     */
    public interface ReaderView2 {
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

    /** The ad views the reader shows (a chapter-ad controller). */
    public interface AdProvider extends ReaderView2 {
    }

    /**
     * onData delivers a status code together with the text and raw bytes of a load; onFailed
     * carries a failure string instead.
     */
    public interface DownloadCallback {

        void onData(int code, String data, byte[] bytes);

        void onFailed(String result);

    }

    /**
     * Dialogs, navigation, setting persistence and event reporting for the reader. Every tracking
     * default below ends in reportEventValue or reportPageEvent, so implementing those two covers
     * all the tracking names.
     */
    public interface ReaderUi {
        void destroy();

        void showMessage(String msg);

        void showDialog(String title, String msg);

        void showTipDialog(String msgTitle, String msg, String btnName);

        void showPrompt(String hint);

        void showBookSetting(ReaderBookSetting setting);

        void updateBookSetting(ReaderBookSetting setting, int mode, int type);

        void setNightMode(boolean isNight);

        void saveBookSetting(ReaderBookSetting setting);

        void openReaderWithSetting(Activity context, ReaderBookSetting setting);

        void openReader(Activity context);

        void openVolume(String volumeStatus, String bid, String def, String volumeName);

        void openChapter(String bid, String cid, String name);

        void showShelfBook(ShelfBook book, String key, String bookName, String topicId);

        void showShelfBookDetail(ShelfBook book, String bookName, String bookAuthor, String bookContent, String encode, String bid);

        void openReaderFromShelf(Activity context, ReaderBookSetting setting, String bookId, String bookName, String bookAuthor, String authorId);

        void navigateTo(String url);

        void navigateWithTitle(String url, String title);

        void showConfirmDialog(String str, String toastStr, boolean b);

        void showLoginDialog(String str, String toastStr, String commonHiAuthorLogin, String commonHiTourists, String noAuthorLoginTips);

        void showProgressDialog(String str, String toastStr, String commonHiAuthorLogin, String commonHiTourists);

        void reportEventValue(String event, String value);

        void reportPageEvent(String event);

        void reportReadStart(ReaderBookSetting setting);

        default void applyBookSetting(ReaderBookSetting setting) {
            saveBookSetting(setting);
        }

        default void openUrl(String url) {
            navigateTo(url);
        }

        // Statistics and guide state under the reader's names.
        default void trackEvent(String event, String value) {
            reportEventValue(event, value);
        }

        /**
         * Joins key and value with a colon into one reported value, for example trackEvent("e",
         * "size", "18") reports ("e", "size:18"); trackValue uses the same format.
         */
        default void trackEvent(String event, String key, String value) {
            reportEventValue(event, key + ":" + value);
        }

        default void trackClick(String event, String value) {
            reportEventValue(event, value);
        }

        default void trackButtonClick(String event, String buttonName) {
            reportEventValue(event, buttonName);
        }

        default void trackValue(String event, String key, String value) {
            reportEventValue(event, key + ":" + value);
        }

        /**
         * The boolean is appended as text, so ("e", "auto", true) reports "auto:true".
         */
        default void trackSwitch(String event, String key, boolean on) {
            reportEventValue(event, key + ":" + on);
        }

        /**
         * Always reports under the fixed event name "font_change" with the action before the size,
         * so ("20", "up") reports "up:20".
         */
        default void trackFontChange(String fontSize, String action) {
            reportEventValue("font_change", action + ":" + fontSize);
        }

        /**
         * bookId is not part of the report; only the event and "position:value" are sent.
         */
        default void reportEvent(String bookId, String event, String position, String value) {
            reportEventValue(event, position + ":" + value);
        }

        default void trackPosition(String event, String position) {
            reportEventValue(event, position);
        }

        default void reportClick(String name) {
            reportPageEvent(name);
        }

        default void logEvent(String event, String name) {
            reportEventValue(event, name);
        }

        /**
         * The setting argument is not used; a fixed "addBookmark" page event is reported.
         */
        default void onBookmarkAdded(ReaderBookSetting setting) {
            reportPageEvent("addBookmark");
        }

        /**
         * The guide setters bypass the ReaderUi implementation and write straight into the
         * zlibrary Config under group "Guide". Each uses its own key (step, volumeStep, finished,
         * fontSize), and setGuideFinished stores the boolean as the string "true" or "false".
         */
        default void setGuideStep(String step) {
            org.geometerplus.zlibrary.core.options.Config.Instance().setValue(
                    new org.geometerplus.zlibrary.core.options.StringPair("Guide", "step"), step);
        }

        default void setVolumeGuideStep(String step) {
            org.geometerplus.zlibrary.core.options.Config.Instance().setValue(
                    new org.geometerplus.zlibrary.core.options.StringPair("Guide", "volumeStep"), step);
        }

        default void setGuideFinished(boolean finished) {
            org.geometerplus.zlibrary.core.options.Config.Instance().setValue(
                    new org.geometerplus.zlibrary.core.options.StringPair("Guide", "finished"), String.valueOf(finished));
        }

        default void setGuideFontSize(String fontSize) {
            org.geometerplus.zlibrary.core.options.Config.Instance().setValue(
                    new org.geometerplus.zlibrary.core.options.StringPair("Guide", "fontSize"), fontSize);
        }
    }

    /**
     * Reading controller. Most open and switch methods take the reader view to act on, together
     * with a setting, ids or positions.
     */
    public interface ReaderController {

        boolean isBookDownloaded(String bid);

        boolean isFavorite(String bid);

        boolean isOnShelf(String bid);

        void destroy();

        void addToShelf(ShelfBook book);

        void loadBookmarks(String bid, String vid, List<String> list);

        void loadBookSetting(ReaderBookSetting setting);

        Map<String, Integer> getChapterMap(String bid);

        void saveReaderRecord(ReaderRecordInfo lastReadRecord, String bid);

        int getChapterIndex(String cid);

        /**
         * Methods from here on take the presenter's ReaderView2 type, not the nested
         * ReaderServices.ReaderView2 held in the registry.
         */
        boolean isChapterCached(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String cid);

        void prepareChapter(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String cid);

        int findChapterIndex(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String bank);

        boolean shouldShowExitRecommend(int chapterIndex, String bookId);

        void switchBookChapter(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting, String mCurrentChapterId);

        void openBookAtOffset(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting, int startPosition);

        void openBookAtPosition(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting, int chapterPosition, int upcount, int downcount);

        void openBookWithSetting(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting);

        void openBookWithSetting(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting, String source);

        void openBookEnd(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting, int chapterIndex);

        void switchBookSetting(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting);

        void openShelfBook(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ShelfBook book, String bookId, String bookName, String bookAuthor);

        void openChapterContent(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String bookId, BookChapter chapter);

        void openBookByIds(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String bookId, String bookTitle, String coverUrl);

        void openBookByCursor(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String bookId, String volumeId, String cursor, String firstCursor, int doneCount);

        void switchBookByCursor(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String bookId, String volumeId, String cursor, String firstCursor, int doneCount);

        void openBookByRange(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String bookId, String volumeId, String cursor, String firstCursor, int doneCount, int upcount, int downcount);

        void attachView(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView);

        /**
         * ReaderServices.reset passes its height argument straight into this method.
         */
        void setScrollDuration(int height);

        void refreshPage();

        void listerNightStyle(boolean isNight);

        String getBookTitle(String bid);

        Pair<Integer, Integer> getPageRange();

        Pair<Integer, Integer> getPageSize();

        AdapterCommonBean getCurrentBookInfo();

        String getBookPath(String bid);

        boolean isNightMode();

        int getBookIndex(String bid, String vid);

        boolean isBookOpened();

        View createPageView(Context context);

        void Toast(String message);

        // Requests the reader makes under other names, joined to the ones above.
        default void init(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting) {
            // The setting argument is not used; init only attaches the view.
            attachView(readerView);
        }

        default boolean hasBookCache(String bid) {
            return isOnShelf(bid);
        }

        default boolean hasLocalBook(String bid) {
            return isBookDownloaded(bid);
        }

        default boolean isValidPage(int chapterIndex, String bid) {
            return shouldShowExitRecommend(chapterIndex, bid);
        }

        default void openBookAtChapter(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting, String source) {
            openBookWithSetting(readerView, setting, source);
        }

        /** The reader runs off its last chapter (startEndActivity): the book-end page. */
        default void switchBookOffset(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ReaderBookSetting setting, int offset) {
            openBookEnd(readerView, setting, offset);
        }

        default void openBookByIds(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, ShelfBook book, String sContext, String sItemSetId, String sSceneId) {
            // A null book is silently ignored. Otherwise the call goes to the string overload with
            // the book's id, name and image; the context, item-set and scene strings are not used.
            if (book != null) {
                openBookByIds(readerView, book.getBookId(), book.getBookName(), book.getBookImg());
            }
        }

        /** Comment count of a chapter as the reader keeps it (getBookIndex; a posted chapter comment adds to it). */
        default int getChapterCommentCount(String bid, String cid) {
            return getBookIndex(bid, cid);
        }

        default void onTurnChapter(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String chapterId) {
            prepareChapter(readerView, chapterId);
        }

        /**
         * Empty default: unless an implementation overrides it, nothing happens.
         */
        default void openNewYearPage(com.obsalio.bookreader.activity.presenter.ReaderView2 readerView, String url, String bookId, String chapterId) {
        }

        default Pair<Integer, Integer> getScreenSize() {
            // Uses the system Resources display metrics rather than any view or activity, so the
            // pair is (widthPixels, heightPixels), for example (1080, 2400) for metrics of 1080 by
            // 2400.
            android.util.DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
            return new Pair<>(dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * Reading-time recording keyed by book id; the defaults below route the reader's own call
     * names onto these methods.
     */
    public interface ReadingStatistics {
        void destroy();

        long getReadingDuration();

        void startRecord(Activity readerActivity, String mBid);

        void beginRecord(String mBid);

        void recordDuration(String mBid, long duration);

        void endRecord(String mBid);

        void clearRecord(String mBid);

        // The reader's names for the same steps.
        default void startReading(Activity readerActivity, String bookId) {
            startRecord(readerActivity, bookId);
        }

        /**
         * Both saveReading and endReading route to beginRecord; neither calls endRecord.
         */
        default void saveReading(String bookId) {
            beginRecord(bookId);
        }

        default void endReading(String bookId) {
            beginRecord(bookId);
        }

        default void reportReadTime(String bookId, Long duration) {
            // A null duration is passed as 0 instead of being unboxed, which would throw a
            // NullPointerException.
            recordDuration(bookId, duration == null ? 0 : duration);
        }

        /** A tap on the reading-task status: the status is the task action to run. */
        default void openUrl(String taskStatus) {
            // The status string is passed as the book id argument of endRecord.
            endRecord(taskStatus);
        }
    }
}
