/*
 * Implements the reader's UI callback interface: most callbacks pass their arguments straight to
 * analytics or statistics singletons, while a few keep per-session state. openReaderWithSetting
 * stores the book that destroy later writes back to the bookshelf, the recent-read cache and the
 * message center. openReaderFromShelf records each newly read chapter in a cached daily list. Once
 * that list reaches the ad config's video threshold, tryShowVideoAd shows or offers a video ad.
 * updateBookSetting reports reading time, resets the chapter counter and caches the last-read
 * book.
 */
package com.zalratec.inter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.reader.manager.ReaderServices;

import com.ixneren.ads.AdShieldHelper;
import com.ixneren.ads.bean.AdRecordReadInfo;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.Analytics;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.dialog.ReadVideoNetTipDialog;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.dialog.TemplateDialogManager;
import com.ixneren.reader.util.DateUtil;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.entity.BookRecentlyInfoNew;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.zalratec.manager.CommentParagraphCountManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReadSensorDataImpl implements ReaderServices.ReaderUi {

    private static final String TAG = "ReadSensorDataImpl";
    /**
     * Counts chapters opened from the shelf since the last updateBookSetting; it is incremented in
     * openReaderFromShelf, sent as a string in events and reset to 0 after reporting.
     */
    private int readCount = 0;
    /**
     * Hold the chapter id and chapter number from the latest openReaderFromShelf call; destroy and
     * updateBookSetting persist them, and both stay null until that call.
     */
    private String readChapter, chapterIndex;
    /**
     * Set by recordReadCount; tryShowVideoAd and VideoTipDialogListener use it, so they rely on
     * recordReadCount having run first.
     */
    AppCacheManager cacheStore;
    /**
     * Cached list of book_chapter keys read today; it is package-visible so the tip-dialog
     * listener can clear and re-save it.
     */
    AdRecordReadInfo recordInfo;
    /**
     * Result of the last tryShowVideoAd pass; it is returned unchanged when no record is cached.
     */
    private boolean adShown = false;
    /**
     * Created lazily in recordReadCount and released in destroy; AdLoaderRunnable and
     * VideoTipDialogListener reach it through this field.
     */
    Analytics adLoader;
    /**
     * Book id and book captured by openReaderWithSetting; while shelfBook is null, destroy does
     * only the ad and counter cleanup.
     */
    private String bookId;
    private ShelfBook shelfBook;


    @Override
    public void showPrompt(String page) {
        SensorsTracker.getInstance().trackEvent("reader_new_guide_click");
    }

    @Override
    public void destroy() {
        // Cleanup runs before the null-book return, so it happens even when no book was opened.
        CommentParagraphCountManager.getInstance().reset();
        if (adLoader != null) {
            adLoader.destroy();
            // Nulling the loader makes the next recordReadCount build a fresh one.
            adLoader = null;
        }

        if(shelfBook == null){
            return;
        }
        SensorsTracker.getInstance().removeRecommendBean(shelfBook.getBookId(),"TOREAD");
        // The bookshelf's own copy is fetched by id and updated separately from the captured
        // shelfBook, so both carry the chapter and the read time.
        ShelfBook book = BookshelfManager.getInstance().getShelfBook(bookId);
        if (book != null) {
            // An empty chapter keeps the stored chapter rather than overwriting it.
            if (!TextUtils.isEmpty(readChapter))
                book.setReadChapter(readChapter);
            book.setLastReadTime(System.currentTimeMillis());
            BookshelfManager.getInstance().updateBook(book);
        }

        if(!TextUtils.isEmpty(readChapter))
        shelfBook.setReadChapter(readChapter);
        shelfBook.setLastReadTime(System.currentTimeMillis());
        // The updated book is posted as a what-520 message for other listeners.
        Message msg = new Message();
        msg.what = 520;
        msg.obj = shelfBook;
        MessageCenter.sendMessage(msg);

        // The recent-read entry receives readChapter as its read-percent value.
        saveRecentlyRead(shelfBook, readChapter);
    }



    @Override
    public void openReader(Activity host) {
        TemplateDialogManager.showTemplateDialog(host, "Read");
    }

    @Override
    public void openChapter(String dis, String pft, String pfp) {
        StatisticsManager.getInstance().report(dis,pft,pfp);
        WebViewLog.info(TAG,"dis is-=="+dis +" pft==="+pft +"=="+"pfp=="+pfp);
    }

    @Override
    public void openVolume(String volumeStatus, String bid, String def, String volumeName) {

    }

    @Override
    public void navigateTo(String lastNext) {
        SensorsTracker.getInstance().trackVoiceTurnPage(lastNext);
    }

    @Override
    public void openReaderWithSetting(Activity host, ReaderBookSetting setting) {
        // A null setting or book leaves the previous shelfBook and bookId in place.
        if (setting == null) {
            return;
        }
        ShelfBook book = setting.getBookInfo();
        if (book == null)
            return;
        shelfBook = book;
        bookId = book.getBookId();
    }

    @Override
    public void navigateWithTitle(String pft, String pfp) {
        StatisticsManager.getInstance().report(pft,pfp);
        WebViewLog.info(TAG,"pft==="+pft +"=="+"pfp=="+pfp);
    }

    @Override
    public void reportEventValue(String event, String value) {
        SensorsTracker.getInstance().trackEventValue(event, value);
    }

    @Override
    public void reportPageEvent(String event) {
        SensorsTracker.getInstance().trackPageEvent(event);
    }

    @Override
    public void reportReadStart(ReaderBookSetting setting) {
        // Each RecReporter lookup is keyed by the setting's book id, and the last page is mapped
        // to a page type.
        RecReporter.getInstance().reportReadStart(RecReporter.getInstance().getValue(setting.getBookId()), setting.getBookId(),
                RecReporter.getInstance().pageTypeOf(setting.getLastPage()),
                RecReporter.getInstance().getPageId(setting.getBookId()),
                RecReporter.getInstance().getPageName(setting.getBookId()));
    }

    /**
     * Decides whether a video ad is shown or offered now and returns that as adShown; it needs
     * cacheStore from a prior recordReadCount call. The cached list must hold at least
     * getVideoAdSet entries. With a threshold of 3, two read chapters return false and a third
     * proceeds. On Wi-Fi a ready video is posted to the UI thread. On mobile data the ad is either
     * loaded directly or offered in a dialog.
     */
    private boolean tryShowVideoAd(Activity act) {
        recordInfo = (AdRecordReadInfo) cacheStore.getAsObject("record_read_count");
        // Without a cached record, the previous adShown value is returned rather than false.
        if (recordInfo == null)
            return adShown;
        List<String> readCounts = recordInfo.getmDatas();
        if (adLoader == null)
            return false;
        AdvertData advertData = adLoader.getAdvertData();
        // A missing ad config, list or SDK id leaves nothing to show.
        if (advertData == null || readCounts==null || TextUtils.isEmpty(advertData.getSdkId())) {
            return false;
        }

        if (readCounts.size() < advertData.getVideoAdSet()) {
            return false;
        }
        // Reset here so every exit below reports only this pass.
        adShown = false;
        // While ad-free time remains and the reward ad id includes GG-72, the pass ends with
        // false.
        if (AdManager.getInstance().getAdFreeTime() > 0 &&
                ReadSettings.getInstance().getRewardAdvId().contains("GG-72")) {
            return adShown;
        } else if (NetworkUtils.isWifiConnected()) {
            if (adLoader != null && adLoader.isVideoReady() && !act.isFinishing() &&
                    !AdShieldHelper.isAdShielded("GG-72")) {
                // After posting the video, the list is cleared and saved so the count starts over.
                postOnUiThread(act);
                readCounts.clear();
                cacheStore.put("record_read_count", recordInfo);
                adShown = true;
            }
        } else if (NetworkUtils.isMobileConnected()) {
            if (!act.isFinishing() && !AdShieldHelper.isAdShielded("GG-72")) {
                // Set before the branch, so both mobile outcomes report true, including a dialog
                // the user later skips.
                adShown = true;
                // Net state 1 loads the video at once without asking.
                if (adLoader != null && advertData.getNetState() == 1) {
                    adLoader.reset();
                    adLoader.loadVideo();
                    //清空记录
                    recordInfo.getmDatas().clear();
                    cacheStore.put("record_read_count", recordInfo);
                }  else  {
                    // The list is not cleared here; VideoTipDialogListener clears it for either
                    // button.
                    ReadVideoNetTipDialog.newInstance(null,
                            "\u4f11\u606f\u65f6\u95f4\uff0c\u4e3a\u60a8\u51c6\u5907\u4e86\u4e00\u6bb5\u89c6\u9891\u5e7f\u544a(\u5927\u5c0f5M)!\n\n\u60a8\u5f53\u524d\u4e3a\u79fb\u52a8\u7f51\u7edc\uff0c\u8bf7\u6ce8\u610f\u6d41\u91cf!", "\u8df3\u8fc7", "\u89c2\u770b",
                            new VideoTipDialogListener(this)).show(act);
                }
            }
        }
        return adShown;
    }

    @Override
    public void openReaderFromShelf(Activity host, ReaderBookSetting setting, String readCount, String chapterNum, String chapterName, String chapterId) {
        if (setting == null) {
            return;
        }
        ShelfBook book = setting.getBookInfo();
        if (book == null)
            return;
        Logger.d(TAG, "=====readChapter======" + chapterNum);

        // Kept for destroy and updateBookSetting.
        chapterIndex = chapterNum;
        readChapter = chapterId;
        this.readCount++;
        // The readCount string argument, not the chapter id, becomes the second half of the daily
        // record key. This call must come before tryShowVideoAd because it sets cacheStore and
        // adLoader.
        recordReadCount(host, book.getBookId(), readCount);
        tryShowVideoAd(host);

        StatisticsManager.getInstance().report(book.getBookId(),"2019","1-3",readCount);
        SensorsTracker.getInstance().trackShelfBookEvent(book, "readChapter", readCount, setting.getLastPage(), book.getSourceFrom(), "" + chapterNum);
    }

    @Override
    public void saveBookSetting(ReaderBookSetting setting) {
        // Reports a like with the fixed value 103, keyed by the book id.
        RecReporter.getInstance().likeBook(RecReporter.getInstance().getValue(setting.getBookId()), setting.getBookId(), 103);
    }


    private void postOnUiThread(Activity act) {
        // AdLoaderRunnable reads adLoader when it runs, not when it is posted.
        act.runOnUiThread(new AdLoaderRunnable(this));
    }

    @Override
    public void updateBookSetting(ReaderBookSetting setting, int pageTo, int pageFrom) {
        if (setting == null) {
            return;
        }
        ShelfBook book = setting.getBookInfo();
        if (book == null)
            return;
        // Duration is in milliseconds and is sent as whole seconds: 95,500 ms becomes 95.
        long readDuration = ReaderServices.getStatistics().getReadingDuration();
        SensorsTracker.getInstance().trackReadTime(book, "finishReadBook", setting.getLastPage(), "" + readCount, (int) (readDuration / 1000));
        SensorsTracker.getInstance().trackShelfBookEvent(book, "ReaderTurnPage", "" + readCount, "" + pageFrom, "" + pageTo);
        RecReporter.getInstance().reportReadEnd(RecReporter.getInstance().getValue(book.getBookId()), setting.getBookId(), RecReporter.getInstance().pageTypeOf(setting.getLastPage()), (int) (readDuration / 1000), RecReporter.getInstance().getPageId(setting.getBookId()), RecReporter.getInstance().getPageName(setting.getBookId()));
        // Reset after reporting, so the next report counts only chapters opened after this point.
        readCount = 0;
        // readChapter fills the read-percent slot and chapterIndex the chapter-index slot.
        saveLastReadBook(setting, readChapter, chapterIndex);
    }

    @Override
    public void showBookSetting(ReaderBookSetting setting) {
        if (setting == null)
            return;
        ShelfBook book = setting.getBookInfo();
        if (book == null)
            return;
        SensorsTracker.getInstance().trackShelfBookEvent(book, "window_addshelf", "" + readCount);
    }

    @Override
    public void setNightMode(boolean param) {
        // A true flag also logs a menu click; the show property is logged either way, with one of
        // two fixed strings.
        if (param)
            SensorsTracker.getInstance().trackEvent("reader_menu_click");
        SensorsTracker.getInstance().trackSingleProperty("reader_menu_show", "is_active", param ? "\u662f" : "\u5426");
    }

    @Override
    public void showMessage(String pageName) {
        SensorsTracker.getInstance().trackSingleProperty("reader_new_guide_show", "page_name", pageName);
    }

    @Override
    public void showLoginDialog(String title, String content, String eventId, String hellowName, String account) {
        SensorsTracker.getInstance().trackReaderEvent(title, content, eventId, hellowName, account);
    }

    @Override
    public void showShelfBookDetail(ShelfBook book, String bookName, String plateName, String eventId, String source, String section) {
        SensorsTracker.getInstance().trackRecommendedPositionClick(book, bookName, plateName, eventId, source, section, "TOREAD");
    }

    @Override
    public void showProgressDialog(String dis, String pft, String pfp, String extraJson) {
        StatisticsManager.getInstance().report(dis,pft,pfp,extraJson);
        WebViewLog.info(TAG,"dis is-=="+dis +" pft==="+pft +"=="+"pfp=="+pfp+"=="+"msg=="+extraJson);
    }

    @Override
    public void showDialog(String message, String extraJson) {
        SensorsTracker.getInstance().trackBoutiqueClick("reader_button_click", "", extraJson);
    }

    @Override
    public void showTipDialog(String event, String desc, String extraJson) {
        SensorsTracker.getInstance().trackPropertyIfPresent(event, desc, extraJson);
    }

    @Override
    public void showConfirmDialog(String event, String value, boolean flag) {
        SensorsTracker.getInstance().trackBooleanEvent(event, value, flag);
    }

    @Override
    public void showShelfBook(ShelfBook book, String key, String bookName, String topicId) {
        SensorsTracker.getInstance().trackShelfBookEvent(book,key,bookName,""+topicId);
    }

    /**
     * Adds a book_chapter key to today's cached list and starts ad loading as needed. It creates
     * the cache record and the ad loader on first use. For example, bookId b1 and chapterId 12
     * give b1_12. A second call with the same pair returns before saving, so the list holds no
     * duplicates. An exception ends the call without rethrowing.
     */
    public synchronized void recordReadCount(Activity act, String bookId, String chapterId) {
        try {
            cacheStore = AppCacheManager.get(GlobalApp.getInstance());
            // Without a cache nothing is recorded and cacheStore stays null.
            if (cacheStore == null)
                return;
            recordInfo = (AdRecordReadInfo) cacheStore.getAsObject("record_read_count");

            if (recordInfo == null)
                recordInfo = new AdRecordReadInfo();
            List<String> dates = recordInfo.getmDatas();
            if (adLoader == null)
                adLoader = new Analytics(act);
            if (dates != null) {
                // A record last saved on another day starts empty, and the loader's state is
                // cleared with it.
                if (!DateUtils.isToday(recordInfo.getLastSaveTime())) {
                    dates.clear();
                    if (adLoader != null) {
                        adLoader.clear();
                    }
                }
                if (dates.contains(bookId + "_" + chapterId)) {
                    return;
                }
            } else {
                // A record with no list gets a new one, which setmDatas stores back below.
                dates = new ArrayList<>();
            }
            dates.add(bookId + "_" + chapterId);
            // On Wi-Fi, data is requested only when no load is running. On mobile data, it is
            // requested whenever no data exists yet.
            if (act != null && !act.isFinishing() && adLoader != null) {
                // 尚无广告数据时先加载
                if ((NetworkUtils.isWifiConnected() && !adLoader.isLoading() && adLoader.getAdvertData()==null)
                        || (NetworkUtils.isMobileConnected() && adLoader.getAdvertData()==null)) {
                    adLoader.reset();
                    adLoader.loadAdvertData();
                }
            }
            // Once today's list reaches the video threshold on Wi-Fi, the video is preloaded so
            // tryShowVideoAd can find it ready.
            if (act != null && !act.isFinishing() && adLoader != null
                    && NetworkUtils.isWifiConnected() &&
                    !adLoader.isLoading() && adLoader.getAdvertData()!=null
                    && adLoader.getAdvertData().getVideoAdSet() <= dates.size()) {
                adLoader.loadVideo();
            }
            recordInfo.setmDatas(dates);
            // This save time drives the day check on the next call.
            recordInfo.setLastSaveTime(System.currentTimeMillis());
            cacheStore.put("record_read_count", recordInfo);
        } catch (Exception e) {
        }
    }


    /**
     * 记录阅读的书籍信息，以供展示
     */
    private void saveRecentlyRead(ShelfBook book, String readPercent) {
        // TXT books and books without an id or name are skipped. When the map grows past 50, the
        // first key in iteration order is dropped.
        if (book != null && !TextUtils.isEmpty(book.getBookId()) && !TextUtils.isEmpty(book.getBookName()) && book.getBookType() != IBook.BookType.Type_Txt.ordinal()) {
            AppCacheManager cacheStore = AppCacheManager.get(GlobalApp.getInstance());
            BookRecentlyInfoNew brin = (BookRecentlyInfoNew) cacheStore.getAsObject("recently_read_new");
            if (brin == null) {
                brin = new BookRecentlyInfoNew();
            }

            BookRecentlyInfoNew.BookRecentlyInfoBeanNew bribn = new BookRecentlyInfoNew.BookRecentlyInfoBeanNew();
            bribn.setCover(book.getBookImg());
            bribn.setName(book.getBookName());
            bribn.setAuthor(book.getAuthorName());
            bribn.setBookId(book.getBookId());
            bribn.setStatus(book.isEnd() ? "\u5b8c\u7ed3" : "\u8fde\u8f7d");
            bribn.setIsHaveRead(1);
            bribn.setLastReadTime(DateUtil.getCurrentTime());

            // The previous entry is read before the put below so its type and color can be carried
            // over.
            BookRecentlyInfoNew.BookRecentlyInfoBeanNew b = null;
            LinkedHashMap<String, BookRecentlyInfoNew.BookRecentlyInfoBeanNew> beanMap = brin.getMapNew();
            if (beanMap != null) {
                b = beanMap.get(bribn.getBookId());
            }
            brin.getMapNew().put(bribn.getBookId(), bribn);

            //仅保存50本缓存记录
            if (beanMap.size() > 50) {
                String key = null;
                for (Map.Entry<String, BookRecentlyInfoNew.BookRecentlyInfoBeanNew> entry : beanMap.entrySet()) {
                    if (key == null) {
                        key = entry.getKey();
                        break;
                    }
                }
                beanMap.remove(key);
            }

            //已经存在这个对象，读完后需要删除
            if (beanMap.containsKey(bribn.getBookId())) {
                if (b != null) {
                    bribn.setTypeColor(b.getTypeColor());
                    bribn.setType(b.getType());
                }
                // Removing before the final put moves the book to the end, since re-putting an
                // existing key leaves its old position in an insertion-ordered map.
                beanMap.remove(bribn.getBookId());
            }

            bribn.setReadPercent(readPercent);
            beanMap.put(bribn.getBookId(), bribn);
            cacheStore.put("recently_read_new", brin);
        }
    }

    private void saveLastReadBook(ReaderBookSetting setting, String readPercent, String chapterId) {
        ShelfBook book = setting.getBookInfo();
        // The last-read book is cached only when the book is not TXT and the id, name, setting
        // chapter id and name, read percent and chapter index are all non-empty. Otherwise the
        // earlier cache entry stays.
        if (book != null && !TextUtils.isEmpty(book.getBookId()) && !TextUtils.isEmpty(book.getBookName()) && book.getBookType() != IBook.BookType.Type_Txt.ordinal()
                && !TextUtils.isEmpty(setting.getChapterId()) && !TextUtils.isEmpty(setting.getChapterName()) && !TextUtils.isEmpty(readPercent) && !TextUtils.isEmpty(chapterId)) {
            LastReadBookInfo info = new LastReadBookInfo();

            info.setBookId(book.getBookId());
            info.setBookName(book.getBookName());
            info.setBookCover(book.getBookImg());
            info.setAuthor(book.getAuthorName());
            info.setReadPercent(readPercent);
            info.setStatus(book.isEnd() ? "\u5b8c\u7ed3" : "\u8fde\u8f7d");
            info.setIsHaveRead(1);
            info.setLastReadTime(DateUtil.getCurrentTime());
            info.setLastReadChapterId(setting.getChapterId());
            info.setLastReadChapterName(setting.getChapterName());
            info.setLastReadChapterIndex(chapterId);


            AppCacheManager.get(GlobalApp.getInstance()).put("last_read_book_info", info);
        }
    }

}
