/*
 * Launches the reader screen for a shelf book and relays commands from outside code to whichever
 * ReaderCallback is currently registered on this single shared instance. The open methods map the
 * book's stored type ordinal to a reader format and refuse a network-only book when offline unless
 * the reader is entered from the bookshelf. They then pack a ReaderBookSetting into an Intent and
 * start ReaderActivity. Every relay method reads the one callback field: with nothing registered,
 * void calls do nothing and queries return fixed defaults (false, null, "", 0 or -1). Two
 * preferences, screen lumin time and volume-key turning, are stored through ZL options directly,
 * apart from the callback.
 */
package com.obsalio.bookreader.manager.external;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.reader.manager.ReaderServices;

import app.reader.listener.ScrollCallback;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReadBookAdInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum.ReaderBookType;

import java.util.List;
import java.util.Map;

import org.geometerplus.zlibrary.core.options.ZLBooleanOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;

public class ReaderFacade {

    /**
     * Created lazily by getInstance, so every caller in the process shares this one facade and the
     * callback it holds.
     */
    private static ReaderFacade instance;
    /**
     * Holds at most one receiver: a later setCallback replaces the earlier one rather than adding
     * to it, so only the most recently registered reader gets relayed calls.
     */
    private ReaderCallback callback;


    private ReaderFacade() {
        callback = null;
    }

    /**
     * Synchronized so two threads calling first at the same time cannot each see null and build
     * separate facades with separate callbacks.
     */
    public static synchronized ReaderFacade getInstance() {
        if (null == instance) {
            instance = new ReaderFacade();
        }
        return instance;
    }

    /**
     * Any previously registered callback is dropped without notice.
     */
    public final void setCallback(ReaderCallback callback1) {
        this.callback = callback1;
    }

    /**
     * After this, every relay below turns into a no-op or returns its default until a new callback
     * is set.
     */
    public final void clearCallback() {
        this.callback = null;
    }

    /**
     * Contract the active reader implements. setBookId and setBookName return strings and are used
     * as getters by getBookId and getBookName, so implementations must return values there rather
     * than store them.
     */
    public interface ReaderCallback {

        public boolean settingEnd();

        public void settingEndPage();

        public void settingRecordPage();

        public void startBookToCatalogue(Object target);

        public void startBookToMarks(Object target);

        public String setBookId();

        public String setBookName();

        public String getChapterHeadSize();

        public void setChapterHeadSize(String headSize);

        public void setReaderLineMargin(int lineMargin);

        public void setReaderMargin(int left, int top, int right, int bottom);

        public void setChapterHeadTopMargin(String chapterHeadTop);

        public void setChapterHeadBottomMargin(String chapterHeadBottom);

        public int getFontDefaultValue();

        public int getFontSize();

        public void setFontSize(int size);

        public void trunChapter(int direction);

        public void trunPage(int direction);

        public void trunPage(int actin, ScrollCallback callback);

        public void setTaskStatus(String srcType);

        public void setTaskStatus(String srcType, long paraLocalStart, long paraLocalEnd, String paraIndex);

        public void exitBookReader();

        public void openSlideslip();

        public void setAnimationDuration(String animationType,int duration);

        public void updataAnimation(String animationType);

        public void finish();

        public void startBookDetails();

        public void shareBook(String srcType);

        public void requsetAllData(String srcType);

        public boolean isAddBookRack();

        public void addBookRack();

        public List<BookChapter> getChapterList();

        public void jumpChapter(BookChapter chapter);

        public void deleteBookMark();

        public void setScreeLuminTimeType(String type);

        public void setInsertPageShowTime(long timer);

        public void openIdeaWindow(int chapterIndex, int paraIndex);

        public void showSSView();

        public boolean quitLongClick();

        public void startReportPage();

        public void startNoAdActivity();

        public void toPlayerActivity();

        public boolean isCurrtPagerAddBookmark();

        public void addBookMark();

        public int getLongColor();

        public void resetTimeTask();

        public int getLongHeadColor();

        public void openReviewInputDialog(int chapterIndex);

        public int[] getParaCountResources(String chapterCid, int paraIndex);

        public int getChapterCommentCount(String chapterCid);

        public void updateChapterCommentCount(int chapterIndex, String chapterId, int count, Map<String, Integer> map);

        public void startDowloadActivity();
    }

    /**
     * Opens at the start of the given chapter: it delegates with an empty volume id and paragraph
     * and element indexes of 0.
     */
    public void openBook(Activity activity
            , ShelfBook shelfBook
            , String chapterId
            , String lastPageType) {
        String volumeId = "";
        openBookWithChapter(activity, shelfBook, volumeId, chapterId, 0, 0, lastPageType);
    }

    /**
     * Same as openBook but lets the caller choose the paragraph and element inside the chapter;
     * the volume id is still empty.
     */
    public void openBookAtPosition(Activity activity
            , ShelfBook shelfBook
            , String chapterId
            , int paraIndex
            , int elementIndex
            , String lastPageType) {
        String volumeId = "";
        openBookWithChapter(activity, shelfBook, volumeId, chapterId, paraIndex, elementIndex, lastPageType);
    }

    /**
     * Full launch path that openBook and openBookAtPosition both end in; the position fields are
     * used only when chapterId is non-empty.
     */
    public void openBookWithChapter(Activity activity, ShelfBook shelfBook
            , String volumeId
            , String chapterId
            , int paraIndex
            , int elementIndex
            , String lastPageType) {

        // A null or finishing activity is skipped here because it would be asked to start a new
        // activity below.
        if (activity == null || activity.isFinishing() || shelfBook == null) {
            return;
        }
        // Starts as iks, so a type ordinal matching none of the three branches is treated as an
        // iks book and goes through the network check.
        ReaderBookType type = ReaderBookType.iks;
        if (shelfBook.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            type = ReaderBookType.iks;
        } else if (shelfBook.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            type = ReaderBookType.epub;
        } else if (shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            type = ReaderBookType.txt;
            // A Txt-typed book whose id ends in ".epub", for example "novel.epub", is opened as
            // epub instead of txt.
            if (shelfBook.getBookId().endsWith(".epub")) {
                type = ReaderBookType.epub;
            }
        }
        //第一次判断
        if (type == ReaderBookType.iks && isNetworkRequired(shelfBook.getBookId())
                && !"bookshelf_page".equals(lastPageType)) {
            // Reached only for iks books that are offline with no local copy, entered from
            // anywhere but the bookshelf. For example, lastPageType "search" shows the toast and
            // opens nothing, while "bookshelf_page" falls through and launches the reader anyway.
            ReaderServices.getReaderController().Toast("请联网后操作！");
            return;
        }
        // The setting carries everything ReaderActivity needs: format, book, optional position and
        // entry page.
        ReaderBookSetting bookSetting = new ReaderBookSetting(type);
        // With an empty or null chapterId no ChapterPosition is attached, so paraIndex and
        // elementIndex are ignored.
        if (!TextUtils.isEmpty(chapterId)) {
            bookSetting.setChapterPosition(new ChapterPosition(volumeId, chapterId, paraIndex, elementIndex));
        }
        bookSetting.setBookInfo(shelfBook);
        //添加判断从什么入口跳转进入阅读器
        if (TextUtils.isEmpty(lastPageType)) {
            // Null and empty lastPageType are both stored as "", so the setting never carries null
            // here.
            bookSetting.setLastPage("");
        } else {
            bookSetting.setLastPage(lastPageType);
        }
        // The setting travels as an Intent extra under START_BOOK_TAG, the key ReaderActivity's
        // base class reads; changing either side alone breaks the hand-off.
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra(BaseReaderMvpActivity.START_BOOK_TAG, bookSetting);
        activity.startActivity(intent);
    }
    /**
     * Opens with no chapter position and guards only against a null shelfBook, not against a null
     * or finishing activity.
     */
    public void openBookWithReferrer(Activity activity, ShelfBook shelfBook, String lastPage) {
        if (shelfBook == null) {
            return;
        }
        ReaderBookType type = ReaderBookType.iks;
        if (shelfBook.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            type = ReaderBookType.iks;
        } else if (shelfBook.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            type = ReaderBookType.epub;
        } else if (shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            type = ReaderBookType.txt;
            if (shelfBook.getBookId().endsWith(".epub")) {
                type = ReaderBookType.epub;
            }
        }
        // Same offline rule as openBookWithChapter, checked against lastPage.
        if (type == ReaderBookType.iks && isNetworkRequired(shelfBook.getBookId())
                && !"bookshelf_page".equals(lastPage)) {
            ReaderServices.getReaderController().Toast("请联网后操作！");
            return;
        }
        ReaderBookSetting bookSetting = new ReaderBookSetting(type);
        bookSetting.setBookInfo(shelfBook);
        // Normalizes null or empty lastPage to "" in one step, matching the longer form in the
        // other open methods.
        bookSetting.setLastPage(TextUtils.isEmpty(lastPage)?"":lastPage);
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra(BaseReaderMvpActivity.START_BOOK_TAG, bookSetting);
        activity.startActivity(intent);
    }

    /**
     * Launch path like openBookWithReferrer that can also attach ad information to the setting; it
     * likewise checks only shelfBook for null.
     */
    public void openBookWithAd(Activity activity, ShelfBook shelfBook, String lastPage,ReadBookAdInfo adInfo) {
        if (shelfBook == null) {
            return;
        }

        ReaderBookType type = ReaderBookType.iks;
        if (shelfBook.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
            type = ReaderBookType.iks;
        } else if (shelfBook.getBookType() == IBook.BookType.Type_Epub.ordinal()) {
            type = ReaderBookType.epub;
        } else if (shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            type = ReaderBookType.txt;
            if (shelfBook.getBookId().endsWith(".epub")) {
                type = ReaderBookType.epub;
            }
        }
        //第一次判断
        if (type == ReaderBookType.iks && isNetworkRequired(shelfBook.getBookId())
                && !"bookshelf_page".equals(lastPage)) {
            ReaderServices.getReaderController().Toast("请联网后操作！");
            return;
        }

        ReaderBookSetting bookSetting = new ReaderBookSetting(type);
        bookSetting.setBookInfo(shelfBook);
        // A null adInfo leaves the setting's ad info untouched rather than setting it to null.
        if(adInfo != null) {
            bookSetting.setBookAdInfo(adInfo);
        }

        //添加判断从什么入口跳转进入阅读器
        if (TextUtils.isEmpty(lastPage)) {
            bookSetting.setLastPage("");
        } else {
            bookSetting.setLastPage(lastPage);
        }
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra(BaseReaderMvpActivity.START_BOOK_TAG, bookSetting);
        activity.startActivity(intent);
    }

    /**
     * Relay pattern used from here on: forward to the registered callback if there is one,
     * otherwise silently do nothing.
     */
    public void startBookToCatalogue2(Object target) {
        if (this.callback != null) this.callback.startBookToCatalogue(target);
    }

    public void startBookToMarks2(Object target) {
        if (this.callback != null) this.callback.startBookToMarks(target);
    }

    public void setReaderLineMargin2(int lineMargin) {
        if (this.callback != null) this.callback.setReaderLineMargin(lineMargin);
    }

    public void exitBookReader2() {
        if (this.callback != null) this.callback.exitBookReader();
    }

    public void openSlideslip2() {
        if (this.callback != null) this.callback.openSlideslip();
    }

    public void finishReader() {
        if (this.callback != null) this.callback.finish();
    }

    public void startBookDetails2() {
        if (this.callback != null) this.callback.startBookDetails();
    }

    public void shareBook2(String srcType) {
        if (this.callback != null) this.callback.shareBook(srcType);
    }

    /**
     * Forwards to the interface method spelled requsetAllData.
     */
    public void requestAllData(String srcType) {
        if (this.callback != null) this.callback.requsetAllData(srcType);
    }

    public void setTaskStatus2(String srcType) {
        if (this.callback != null) this.callback.setTaskStatus(srcType);
    }

    /**
     * Forwards to the four-argument setTaskStatus overload, with paragraph range and index passed
     * through unchanged.
     */
    public void setTaskStatusDetail(String srcType, long paraLocalStart, long paraLocalEnd, String paraIndex) {
        if (this.callback != null)
            this.callback.setTaskStatus(srcType, paraLocalStart, paraLocalEnd, paraIndex);
    }

    /**
     * Reports false when no reader is registered, so callers cannot tell "not on the shelf" from
     * "no reader".
     */
    public boolean isAddBookRack2() {
        return this.callback == null ? false : this.callback.isAddBookRack();
    }

    public void addBookRack2() {
        if (this.callback != null) this.callback.addBookRack();
    }

    /**
     * Returns null, not an empty list, when no callback is set; callers must check before
     * iterating.
     */
    public List<BookChapter> getChapterList2() {
        return this.callback == null ? null : this.callback.getChapterList();
    }

    public void jumpChapter2(BookChapter chapter) {
        if (this.callback != null) this.callback.jumpChapter(chapter);
    }

    public void deleteBookMark2() {
        if (this.callback != null) this.callback.deleteBookMark();
    }

    /**
     * The option is written before the callback check, so the choice persists in the "Style" group
     * even when no reader is open to apply it.
     */
    public void setScreenLuminTimeType(String type) {
        ZLStringOption luminTimeOption = new ZLStringOption("Style",
              "style_setting_lumin_time_tag", "max_l_length");
        luminTimeOption.setValue(type);
        if (this.callback != null) this.callback.setScreeLuminTimeType(type);
    }

    /**
     * Reads the same group and name that setScreenLuminTimeType writes; the third constructor
     * argument is the value returned when nothing has been stored.
     */
    public String getScreenLuminTimeType(){
        ZLStringOption luminTimeOption = new ZLStringOption("Style",
                "style_setting_lumin_time_tag", "max_l_length");
        return luminTimeOption.getValue();
    }

    public void setInsertPageShowTime2(long timer) {
        if (this.callback != null) this.callback.setInsertPageShowTime(timer);
    }

    public void openIdeaWindow2(int chapterIndex, int paraIndex) {
        if (this.callback != null) this.callback.openIdeaWindow(chapterIndex, paraIndex);
    }

    public void showSSView2() {
        if (this.callback != null) this.callback.showSSView();
    }

    public boolean quitLongClick2() {
        return this.callback == null ? false : this.callback.quitLongClick();
    }

    public void startReportPage2() {
        if (this.callback != null) this.callback.startReportPage();
    }

    public void startNoAdActivity2() {
        if (this.callback != null) this.callback.startNoAdActivity();
    }

    public void startDownloadActivity(){
        if (this.callback != null) this.callback.startDowloadActivity();
    }

    public void toPlayerActivity2() {
        if (this.callback != null) this.callback.toPlayerActivity();
    }

    /**
     * Reports false when no reader is registered.
     */
    public boolean isCurrentPageBookmarked() {
        return this.callback == null ? false : this.callback.isCurrtPagerAddBookmark();
    }

    public void addBookMark2(){
        if(this.callback != null){
            this.callback.addBookMark();
        }
    }

    /**
     * -1 is the fallback colour value when no reader is registered; getLongHeadColor2 uses the
     * same fallback.
     */
    public int getLongColor2(){
        return this.callback == null ? -1 :this.callback.getLongColor();
    }

    public int getLongHeadColor2(){
        return this.callback == null ? -1 :this.callback.getLongHeadColor();
    }

    public void resetTimeTask2(){
        if(this.callback != null){
            this.callback.resetTimeTask();
        }
    }

    public boolean isSettingEnd() {
        return this.callback == null ? false : this.callback.settingEnd();
    }

    public void settingEndPage2() {
        if (this.callback != null) this.callback.settingEndPage();
    }

    public void settingRecordPage2() {
        if (this.callback != null) this.callback.settingRecordPage();
    }

    /**
     * Calls the interface's setBookId, which returns the id; "" when no reader is registered, so
     * an empty id can mean either case.
     */
    public String getBookId() {
        return this.callback == null ? "" : this.callback.setBookId();
    }

    public String getBookName() {
        return this.callback == null ? "" : this.callback.setBookName();
    }

    /**
     * Both font queries fall back to 0 without a callback, which callers cannot tell apart from a
     * real 0.
     */
    public int getFontDefaultValue2() {
        return this.callback == null ? 0 : this.callback.getFontDefaultValue();
    }

    public int getFontSize2() {
        return this.callback == null ? 0 : this.callback.getFontSize();
    }

    public void setFontSize2(int fontSize) {
        if (this.callback != null) this.callback.setFontSize(fontSize);
    }

    public void turnChapter(int direction) {
        if (this.callback != null) this.callback.trunChapter(direction);
    }

    public void turnPage(int direction) {
        if (this.callback != null) this.callback.trunPage(direction);
    }

    // True when there is no connection and the book cannot be opened offline.
    private boolean isNetworkRequired(String bookId) {
        // Both parts must hold: when online it returns false whatever is stored locally, and when
        // offline it returns false if the reader controller has a local copy of bookId.
        return !ReaderServices.getBookDataSource().isOnline()
                && !ReaderServices.getReaderController().hasLocalBook(bookId);
    }

    public void updateAnimation(String animationType){
        if(callback != null){
            callback.updataAnimation(animationType);
        }
    }

    /**
     * Returns null when no reader is registered.
     */
    public int[] getParaCountResources2(String chapterCid, int paraIndex){
        return callback == null ? null : callback.getParaCountResources(chapterCid, paraIndex);
    }

    /**
     * Falls back to a count of 0 when no reader is registered.
     */
    public int getChapterCommentCount2(String chapterCid){
        return callback == null ? 0 : callback.getChapterCommentCount(chapterCid);
    }

    /**
     * Arguments go through in the same order; the third one lands in the interface parameter named
     * count.
     */
    public void updateChapterCommentCount2 (int chapterIndex, String chapterId, int paraIndex, Map<String, Integer> averageMap){
        if(callback != null) callback.updateChapterCommentCount(chapterIndex, chapterId, paraIndex, averageMap);
    }

    public void openReviewInputDialog2(int chapterIndex){
        if(callback != null) callback.openReviewInputDialog(chapterIndex);
    }

    /**
     * The parameter named callback is the ScrollCallback handed through to the reader, while
     * this.callback is the registered ReaderCallback that receives the call.
     */
    public void turnPageWithCallback(int action, ScrollCallback callback){
        if(this.callback != null){
            this.callback.trunPage(action, callback);
        }
    }
    /**
     * Reads the volume-key page turning flag from the "Style" group; it is true when never set,
     * because the constructor's last argument is the default.
     */
    public boolean isVolumeTurnEnabled(){
        ZLBooleanOption volumeTurnOption = new ZLBooleanOption("Style",
                "style_setting_velume_tag", true);
        return volumeTurnOption.getValue();
    }
    /**
     * Writes the same option that isVolumeTurnEnabled reads; no callback is told, so an open
     * reader sees the change only if it reads the option itself.
     */
    public void setVolumeTurnEnabled(boolean enable){
        ZLBooleanOption volumeTurnOption = new ZLBooleanOption("Style",
                "style_setting_velume_tag", true);
        volumeTurnOption.setValue(enable);
    }
}
