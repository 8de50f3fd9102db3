/*
 * Adapts the app's shelf, account, network and UI services to the ReaderController callbacks that
 * the reader engine invokes: one instance answers state queries and turns reader actions into
 * popups, activity launches, analytics events and messages. Two network loads fill shared fields
 * that later queries read: the recommendation load sets the chapter window, title and book list
 * that shouldShowExitRecommend and the exit popup use, and the activity-ad load sets adBean, which
 * getCurrentBookInfo returns. switchBookSetting starts both loads, so results exist only after it
 * has run and its requests have answered. A DownloadHandler registered on MessageCenter pushes
 * download progress to the reader activity, and destroy unregisters it and resets the shared
 * state.
 */
package com.zalratec.inter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import ad.internal.HttpRequests;

import app.reader.manager.ReaderServices.ReaderController;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.player.widget.PlayerSuspendControllerView;
import com.ixneren.reader.book.DownloadLauncher;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BookListenerStateInfo;
import com.ixneren.reader.index.entity.ExitRecommendBooks;
import com.ixneren.reader.index.entity.ReaderActivityBean;
import com.ixneren.reader.readercomment.ChapterListCommentDialog;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.shelfcloud.ShelfCloudManager;
import com.ixneren.reader.ui.BookEndActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.SocialShareActivity;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.dialog.ReadAddPopup;
import com.ixneren.reader.ui.dialog.ReadExitRecommendPopup;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.PromoteSettings;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.TextHelper;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.cache.BookStateUtil;
import com.ixneren.readerapi.comment.PostChapterCommentActivity;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.Logger;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;
import com.obsalio.bookreader.utils.DensityUtils;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.library.dialog.XPopup;
import com.xiadu.book.R;

import com.zalratec.manager.CommentParagraphCountManager;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A single instance keeps per-book state across callbacks. destroy() is the only shown place that
 * clears the listening-independent fields, so the instance is meant to be reused only after
 * destroy.
 */
public class CarouselController implements ReaderController {

    /**
     * Used as the request tag for the activity-ad request, so destroy() can cancel that request
     * with cancelTag(TAG); the listen-state request is tagged with this instance instead.
     */
    private static final String TAG = "RuleSettingManmage";
    private PlayerSuspendControllerView playerView;
    /**
     * Set asynchronously by loadListenState and returned by isBookOpened; stays false until a
     * response reports listen state 1.
     */
    private boolean listening = false;
    private List<BillBoardBookInfo> billBoards;
    /**
     * Distinct chapter ids requested while offline by a non-VIP user; prepareChapter clears it
     * when it reaches four entries or when the network is back.
     */
    private ArrayList<String> lockedChapterIds = new ArrayList<>();
    private int lastIndex;
    //弹窗标题
    private String recommendTitle;
    /**
     * Exit recommendations show for chapter indices in the half-open window (startChapter,
     * endChapter]; with the defaults 0 and 6 that is indices 1 to 6 until the server sends its own
     * bounds.
     */
    private int endChapter = 6;
    private int startChapter = 0;
    /**
     * Stays null until setScrollDuration runs, so getPageSize returns null before then.
     */
    private Pair<Integer, Integer> screenSize;
    /**
     * Created at most once, by openShelfBook or findChapterIndex, and removed from MessageCenter
     * in destroy().
     */
    private DownloadHandler downloadHandler;
    /**
     * Built by handleActivityAd; its image and link are filled only when the activity applies to
     * the current book.
     */
    private AdapterCommonBean adBean;

    @Override
    public void Toast(String msg) {
        ToastUtil.showToast(msg, false);
    }

    @Override
    public AdapterCommonBean getCurrentBookInfo() {
        // The per-day count written by handleActivityAd is keyed by today's date, so a count from
        // an earlier day does not affect today's answer.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String cur = sdf.format(new Date());
        int count = ReadSettings.getInstance().getNewYearCount(cur);
        // A count of 1 means no activity ad applies today, so the cached bean is dropped before
        // being returned; any other count returns whatever handleActivityAd last built, possibly
        // null.
        if (count == 1) {
            adBean = null;
        }
        return adBean;
    }

    @Override
    public void refreshPage() {
        if (playerView != null) {
            playerView.refresh();
        }
    }

    @Override
    public void destroy() {
        // Releases the view before nulling it so that createPageView builds a new one for the next
        // book.
        if (playerView != null) {
            playerView.release();
            playerView = null;
        }
        if (billBoards != null) billBoards.clear();
        billBoards = null;
        lastIndex = 0;
        // Cleared here because switchBookSetting sets it for iks books and other code may read it
        // globally.
        GlobalApp.currentBookId = "";
        if (downloadHandler != null) {
            MessageCenter.removeHandler(downloadHandler);
            downloadHandler = null;
        }
        // Cancels only requests tagged with TAG, which in this class is the activity-ad request.
        HttpRequests.getInstance().cancelTag((Object) TAG);
    }

    @Override
    public Pair<Integer, Integer> getPageSize() {
        return screenSize;
    }

    @Override
    public String getBookPath(String bookId) {
        return TextHelper.toBookPath(bookId);
    }

    /**
     * Reads a per-book flag from AppCacheManager; only the exact string "true" counts, so a
     * missing, empty or any other value gives false.
     */
    @Override
    public boolean isFavorite(String bookId) {
        String value = AppCacheManager.getInstance(GlobalApp.getInstance()).getString(bookId);
        if (!TextUtils.isEmpty(value) && value.equals("true"))
            return true;
        return false;
    }

    @Override
    public String getBookTitle(String bookId) {
        return TextHelper.toBookTitle(bookId);
    }

    @Override
    public boolean isBookDownloaded(String bookId) {
        return BookStateUtil.isCached(bookId);
    }

    @Override
    public boolean isBookOpened() {
        return listening;
    }

    public boolean isVipUser() {
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null) return data.isVip();
        return false;
    }

    /**
     * Offline calls do nothing and leave the previous listening value in place.
     */
    public void loadListenState(String bookId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        ((GetRequest) ((GetRequest) HttpRequests.get(UrlManager.ApiEndpoints.getListenBookStateUrl().getDomainName()
                + UrlManager.ApiEndpoints.getListenBookStateUrl().getRequestAddress())
                .params("bookId", bookId, new boolean[0])).tag(this))
                .execute(new JsonCallback<BookListenerStateInfo>() {
                    @Override
                    public void onSuccess(Response<BookListenerStateInfo> response) {
                        BookListenerStateInfo info = response.body();
                        if (info != null && info.getData() != null
                                && info.getData().getListenBookState() == 1) {
                            listening = true;
                        } else {
                            listening = false;
                        }
                    }
                });
    }

    @Override
    public boolean isOnShelf(String bookId) {
        try {
            // A RemoteException from the database service is treated as not on shelf.
            return GlobalApp.getDbService().hasBook(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void addToShelf(ShelfBook shelfBook) {
        // The lookup runs before addBookToShelf, so arg1 of the message tells whether the book was
        // already present before this call; if the lookup throws, arg1 is 0.
        boolean ret = false;
        try {
            ret = GlobalApp.getDbService()
                    .containsBook(shelfBook.getBookId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The add and the toast happen even when the book was already on the shelf.
        BookshelfManager.getInstance().addBookToShelf(shelfBook, "reader");
        ToastUtil.showMessage("已加入书架");
        // Broadcasts message 519 with the book as obj so other handlers can react to the shelf
        // change.
        Message m = new Message();
        m.what = 519;
        m.arg1 = ret ? 1 : 0;
        m.obj = shelfBook;
        MessageCenter.sendMessage(m);
    }

    /**
     * VIP users with a valid subscription skip the offline check entirely.
     */
    @Override
    public void prepareChapter(ReaderView2 view, String id) {
        //VIP不提醒
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null && data.isValidityVip())
            return;
        // Offline, each distinct chapter id is counted once; e.g. requesting A, B, A, C, D adds A,
        // B, C, D and the fourth distinct id opens the permission dialog with type 2.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (lockedChapterIds.contains(id))
                return;
            lockedChapterIds.add(id);
            if (lockedChapterIds.size() >= 4) {
                // Cleared before the dialog is shown so the next dialog needs four more distinct
                // ids.
                lockedChapterIds.clear();
                ReadVipPermissionDialog.newInstance(2, new VipPermissionCallback(this))
                        .show(view.getActivity());
            }
        } else {
            // Going back online resets the count, so only consecutive offline requests add up.
            lockedChapterIds.clear();
        }
    }

    /**
     * Shows the exit recommendation popup filled with the title and books from loadRecommendBooks
     * and returns true; a null or finishing view shows nothing and returns false.
     */
    @Override
    public boolean isChapterCached(ReaderView2 view, String id) {
        if (view == null || view.isFinishing())
            return false;
        ReadExitRecommendPopup pop = new ReadExitRecommendPopup(view.getContext());
        pop.setReadExitRecommendPopupListener(new ExitRecommendCallback(this, view));
        SensorsTracker.getInstance()
                .trackReaderEvent("RecommendedPositonView", "", "", new String[]{"弹窗-图书推荐", "阅读器"});
        // recommendTitle and billBoards may still be null if the recommendation request has not
        // answered.
        pop.setContent(recommendTitle, billBoards);
        new XPopup.Builder(view.getContext()).dismissOnTouchOutside(false).asCustom(pop).show();
        return true;
    }

    @Override
    public boolean shouldShowExitRecommend(int chapterIndex, String bookId) {
        try {
            // a failing shelf lookup suppresses the recommendation
            GlobalApp.getDbService().hasBook(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
        // Promotion mode applies only for one package name, when the app allows promotion and the
        // promotion has not yet been shown.
        boolean promote = GlobalApp.getInstance().getPackageName().equals("com.mianfeia.book")
                && GlobalApp.getInstance().canShowPromote()
                && !PromoteSettings.getInstance().getBoolean("is_showed_read_flow_promote");
        boolean show = false;
        // Nothing is shown without recommended books. Without promotion the chapter window
        // applies: with start 0 and end 6, index 3 shows and index 7 does not. With promotion any
        // index shows.
        if (billBoards != null && !billBoards.isEmpty()) {
            if (!promote) {
                if (chapterIndex > startChapter && chapterIndex <= endChapter) {
                    show = true;
                }
            } else {
                show = true;
            }
        }
        // Marking the flag makes promotion mode a one-time path; later calls fall back to the
        // chapter window.
        if (show && promote) {
            PromoteSettings.getInstance().putBoolean("is_showed_read_flow_promote", true);
        }
        return show;
    }

    /**
     * view and setting are not used by the request; only bookId is sent.
     */
    public void loadRecommendBooks(ReaderView2 view, String bookId,
                                   ReaderBookSetting setting) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        ((PostRequest) HttpRequests.post(UrlManager.ApiEndpoints.getExitRecommendUrl().toString())
                .params("bookId", bookId))
                .retryCount(1)
                .execute(new JsonCallback<ExitRecommendBooks>() {
                    @Override
                    public void onSuccess(Response<ExitRecommendBooks> response) {
                        ExitRecommendBooks rsp = response.body();
                        // An empty or missing list leaves the previous window, title and list
                        // untouched, so defaults or an earlier book's values stay in force.
                        if (rsp == null || rsp.getData() == null || rsp.getData()
                                .getBookVoList() == null || rsp.getData()
                                .getBookVoList().size() <= 0)
                            return;
                        // All four fields are replaced together from one response, which keeps the
                        // window and the list consistent for shouldShowExitRecommend.
                        startChapter = rsp.getData().getStartChapterNum();
                        endChapter = rsp.getData().getEndChapterNum();
                        recommendTitle = rsp.getData().getTitle();
                        billBoards = rsp.getData().getBookVoList();
                    }
                });
    }

    /**
     * Copies the reader's book fields into a new ShelfBook and adds it through addToShelf, so each
     * call also shows the toast and sends the shelf message.
     */
    @Override
    public void loadBookSetting(ReaderBookSetting setting) {
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(setting.getBookId());
        shelfBook.setBookImgUrl(setting.getBookCove());
        shelfBook.setBookName(setting.getBookName());
        if(setting.getBookInfo()!=null)
            shelfBook.setStatus(setting.getBookInfo().getStatus());
        addToShelf(shelfBook);
    }

    @Override
    public void saveReaderRecord(ReaderRecordInfo recordInfo, String bookId) {
        if (recordInfo == null) return;
        // The shelf entry is looked up by the record's own book id, while the bookId argument is
        // only passed on to the sync call; books not on the shelf are not synced.
        ShelfBook shelfBook = BookshelfManager.getInstance().getShelfBook(recordInfo.getBookId());
        if (shelfBook == null)
            return;
        ShelfCloudManager.getInstance()
                .syncReadRecord(shelfBook.getBookId(), shelfBook.getGroupId(),
                        recordInfo.getChapterId(), recordInfo.getParagraphIndex(),
                        recordInfo.getElementIndex(), 0, "2", bookId);
    }

    @Override
    public void setScrollDuration(int height) {
        // A non-positive height falls back to the full screen height.
        int screenHeight = height > 0 ? height : GlobalApp.getInstance().getScreenHeight();
        // Non-VIP users lose the banner-ad height from the page area.
        int adheight = isVipUser() ? 0 : GlobalApp.getInstance()
                .getResources()
                .getDimensionPixelSize(R.dimen.banner_ad_insert_height);
        // Example: height 2000, ad 150, status bar 60 and 55dp at density 3 (165px) gives a page
        // height of 2000 - 150 - 60 - 165 = 1625.
        int height2 = screenHeight - adheight - DensityUtils.getStatusBarHeight(GlobalApp.getInstance())
                - NetworkUtils.dpToPx(55);
        // The stored width is always the full screen width; only the height is reduced.
        screenSize = Pair.create(GlobalApp.getInstance().getScreenWidth(), height2);
    }

    @Override
    public void listerNightStyle(boolean nightMode) {
        ThemeManager.getInstance().setNightMode(nightMode);
        // Screen status stores the inverse of night mode, so true means day.
        ReadSettings.getInstance().setScreenStatus(!nightMode);
        Message message = Message.obtain(null, 1284);
        message.obj = !nightMode; //obj是是否是白天
        MessageCenter.broadcastMessage(message);
    }

    /**
     * Returns the raw screen size without the deductions made in setScrollDuration.
     */
    @Override
    public Pair<Integer, Integer> getPageRange() {
        int w = GlobalApp.getInstance().getScreenWidth();
        int h = GlobalApp.getInstance().getScreenHeight();
        return Pair.create(w, h);
    }

    /**
     * Reuses one view per controller until destroy() releases it, so repeated calls return the
     * same instance even for a different context.
     */
    @Override
    public View createPageView(Context context) {
        if (playerView == null) {
            playerView = new PlayerSuspendControllerView(context);
        }
        return playerView;
    }

    /**
     * Stores the chapter list in CommentParagraphCountManager, which getChapterMap and
     * getBookIndex later read.
     */
    @Override
    public void loadBookmarks(String bookTitle, String bookId,
                              List<String> list) {
        CommentParagraphCountManager.getInstance()
                .setBookChapters(bookTitle, bookId, list);
    }

    @Override
    public void switchBookSetting(ReaderView2 view, ReaderBookSetting setting) {
        // Listen state, current book id and recommendations are loaded only for iks books; other
        // types keep the previous values.
        if (setting.getBookType() == ReaderEnum.ReaderBookType.iks) {
            GlobalApp.iksBookOpened = true;
            loadListenState(setting.getBookId());
            GlobalApp.currentBookId = setting.getBookId();
            loadRecommendBooks(view, setting.getBookId(), setting);
        }
        // Runs for every book type, so adBean and today's count are refreshed on each switch.
        loadActivityAd(setting.getBookId());
    }

    /**
     * @param bookId
     * @return 返回章评数量
     */
    @Override
    public Map<String, Integer> getChapterMap(String bookId) {
        // Delegates to the counts stored through loadBookmarks for this book.
        return CommentParagraphCountManager.getInstance()
                .getParagraphCounts2(bookId);
    }

    @Override
    public int getBookIndex(String bookId, String chapterId) {
        return CommentParagraphCountManager.getInstance()
                .getChapterCount2(bookId, chapterId);
    }

    /**
     * Shows the add-to-shelf popup; the callback receives the setting and offset, and nothing is
     * shown for a null or finishing view.
     */
    @Override
    public void openBookAtOffset(ReaderView2 view, ReaderBookSetting setting, int offset) {
        if (view == null || view.isFinishing())
            return;
        ReadAddPopup pop = new ReadAddPopup(view.getContext());
        pop.setReadAddPopupListener(new AddShelfPopupCallback(this, view, setting, offset));
        new XPopup.Builder(view.getContext()).dismissOnTouchOutside(false).asCustom(pop).show();
    }

    @Override
    public void openBookAtPosition(ReaderView2 view,
                                   ReaderBookSetting setting, int position, int chapterIndex, int paraIndex) {
        // Requires the ReaderView2 implementation to be a Context; another implementation would
        // throw ClassCastException here.
        Context context = (Context) view;
        ChapterListCommentDialog cmd = new ChapterListCommentDialog(context,
                CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value, setting.getChapterId(),
                setting.getBookId(), setting.getBookName(), setting.getAuthorName(), chapterIndex, paraIndex);
        new XPopup.Builder(context).autoOpenSoftInput(false).isRequestFocus(true).hasShadowBg(false)
                .asCustom(cmd).show();
    }

    @Override
    public void openShelfBook(ReaderView2 view, ShelfBook book, String resource, String tags, String desc) {
        SensorsTracker.getInstance().trackBoutiqueClick("reader_button_click", "", "下载", new String[]{});
        // The click is tracked before validation, so it is recorded even when no book is given.
        if (book == null || TextUtils.isEmpty(book.getBookId())) {
            return;
        }
        AccountData data = GlobalApp.getInstance().getAccountData();
        // A missing account stops the download with a login prompt; a non-VIP account gets the VIP
        // dialog with type 1.
        if (data == null) {
            ToastUtil.showMessage("请先登录");
            return;
        }
        if (!data.isValidityVip()) {
            StatisticsManager.getInstance().logAction("2004", "4-162");
            ReadVipPermissionDialog
                    .newInstance(1, new ReaderVipPermissionListener(this, view))
                    .show(view.getActivity());
            return;
        }
        // The progress handler is registered once per controller and bound to the first book id,
        // so a later download of another book reuses the old handler and its id.
        if (view instanceof ReaderActivity && downloadHandler == null) {
            downloadHandler = new DownloadHandler((ReaderActivity)view, book.getBookId());
            MessageCenter.addHandler(downloadHandler);
        }
        DownloadLauncher.start(view.getActivity(), book);
    }

    /**
     * Ignores the view; it only tracks the click and opens the VIP advert.
     */
    @Override
    public void attachView(ReaderView2 view) {
        SensorsTracker.getInstance().trackBoutiqueClick("reader_button_click", "", "免广告", new String[]{});
        ReaderNavigator.showVipAdvert(GlobalApp.getInstance(), "2004&4-152");
    }

    @Override
    public void switchBookByCursor(ReaderView2 view, String bookId, String chapterId, String paragraphIndex,
                                   String paragraphContent, int position) {
        // As in openBookAtPosition, the view must be a Context; here the comment type is paragraph
        // and the paragraph content is passed along.
        Context context = (Context) view;
        ChapterListCommentDialog cmd = new ChapterListCommentDialog(context,
                CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value, chapterId,
                bookId, "", "", position, paragraphIndex, paragraphContent);
        new XPopup.Builder(context).autoOpenSoftInput(false).isRequestFocus(true).hasShadowBg(false)
                .asCustom(cmd).show();
    }

    @Override
    public void openBookWithSetting(ReaderView2 view, ReaderBookSetting setting, String onlineParam) {
        StatisticsManager.getInstance().logAction("2004", "4-156");
        // The detail page opens only when at least one of the three search context fields is
        // empty; a null setting or fully filled fields do nothing beyond the log.
        if (setting != null && (TextUtils.isEmpty(setting.getsContext())
                || TextUtils.isEmpty(setting.getsItemSetID()) || TextUtils
                .isEmpty(setting.getsSenceId()))) {
            ReaderNavigator
                    .openBookDetailFromSearch(view.getActivity(), setting.getBookId(), setting.getBookName(), setting.getAuthorName(), onlineParam);
        }
    }

    @Override
    public void openBookWithSetting(ReaderView2 view, ReaderBookSetting setting) {
        StatisticsManager.getInstance().logAction("2004", "4-157");
        BookChapter bookChapter = setting.getChapter();
        String chapterId = "";
        // A missing chapter leaves chapterId empty, so the report URL still carries the parameter
        // with no value.
        if (bookChapter != null) {
            chapterId = setting.getChapter().getChapterId();
        }
        String url = UrlManager.getReportUrl();
        String u = url + "&bookId=" + setting.getBookId() + "&chapterId=" + chapterId;
        Intent intent = new Intent(view.getActivity(), StartNewWebActivity.class);
        intent.putExtra("url", u);
        intent.putExtra("web_refresh_flag", 111);
        view.startActivity(intent);
    }

    @Override
    public void openChapterContent(ReaderView2 view, String bookId, BookChapter mChapterContents) {
        if (view != null && !TextUtils.isEmpty(bookId) && mChapterContents != null) {
            // Only chapters whose mp3 flag is 1 open the player; others show a toast, and invalid
            // arguments do nothing.
            if (mChapterContents.getMp3Exist() == 1) {
                StatisticsManager.getInstance().logBookAction(bookId, "2535", "1-2");
                ReaderNavigator.startPlayer(view.getActivity(), bookId, "reader_audiobook_entrance");
            } else {
                ToastUtil.showMessage(view.getContext().getResources().getString(R.string.txt_have_not_listener_book));
            }
        }
    }

    @Override
    public void openBookEnd(ReaderView2 view, ReaderBookSetting setting, int chapterIndex) {
        if (setting == null) {
            return;
        }
        // setting.getChapter() must be non-null here, unlike in the two-argument
        // openBookWithSetting.
        String chapterId = setting.getChapter().getChapterId();
        Intent intent = new Intent(view.getActivity(), BookEndActivity.class);
        intent.putExtra("key_book_id", setting.getBookId());
        intent.putExtra("key_book_NAME", setting.getBookName());
        intent.putExtra("key_book_author", setting.getAuthorName());
        intent.putExtra("key_book_chapter_id", chapterId);
        intent.putExtra("key_book_chapter_index", chapterIndex);
        view.startActivity(intent);
        // Completion is tracked only when the setting carries shelf book info, after the end page
        // has already been started.
        ShelfBook bookInfo = setting.getBookInfo();
        if (bookInfo == null) {
            return;
        }
        SensorsTracker.getInstance().trackBookEvent(bookInfo, "readAccomplish", new String[]{""});
    }

    @Override
    public void switchBookChapter(ReaderView2 view, ReaderBookSetting setting, String params) {
        if (view == null || view.isFinishing()) {
            return;
        }
        if (setting == null || TextUtils.isEmpty(setting.getBookId()))
            return;
        StatisticsManager.getInstance().logAction("2004", "4-154");
        // The share sheet receives the book fields as ContentValues built by buildShareValues.
        ContentValues values = buildShareValues(setting);
        Intent intent = new Intent(new Intent(view.getActivity(), SocialShareActivity.class));
        intent.putExtra("share", "bookRead");
        intent.putExtra("content_value", values);
        // In night mode the share page gets dark background and text colors; in day mode it keeps
        // its own.
        if (!ReadSettings.getInstance().isDayMode()) {
            intent.putExtra("background_color", "#FF18191A");
            intent.putExtra("text_color", "#FF999999");
        }
        view.startActivity(intent);
        view.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /**
     * The title wraps the book name in Chinese title brackets, and the target URL comes from
     * UrlManager for the book id.
     */
    public ContentValues buildShareValues(ReaderBookSetting setting) {
        ContentValues values = new ContentValues();
        values.put("share_title", new StringBuilder().append("《").append(setting.getBookName()).append("》")
                .toString());
        values.put("share_desc", "这是一本好书，很值得你读一读！");
        values.put("share_contenturl", setting.getBookCove());
        // Requires a non-null cover; a cover without "http" in it is replaced by a fixed image so
        // the share always has an absolute image URL.
        if (!setting.getBookCove().contains("http")) {
            values.put("share_contenturl", "http://cdn.example/static/images/ico.png");
        }
        values.put("share_targeturl", UrlManager.getShareLandingUrl(setting.getBookId()));
        values.put("share_bookId", setting.getBookId());
        values.put("share_bookName", setting.getBookName());
        values.put("share_bookAuthor", setting.getAuthorName());
        return values;
    }

    /**
     * bookId here is a routing string, not just an id; prefixes are checked in order and the first
     * match handles it.
     */
    @Override
    public void openBookByIds(ReaderView2 view, String bookId, String bookTitle, String coverUrl) {
        // Both tracking calls run before the empty check, so empty ids are still recorded.
        StatisticsManager.getInstance().logBookActionWithExtra(bookTitle, "15017", "1-1", coverUrl);
        SensorsTracker.getInstance().trackPropertyEvent("reader_button_click", "button_name", "章节名称右侧运营位");
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (bookId.startsWith("FREEBOOK/EarnIntegral/")) {
            if (bookId.startsWith("FREEBOOK/EarnIntegral/")) {
                // Keeps only the text after the last slash as a class name; e.g.
                // "FREEBOOK/EarnIntegral/a.b.C" becomes "a.b.C".
                bookId = bookId.substring(bookId.lastIndexOf("/") + 1);
            }
            Class classData = null;
            try {
                classData = Class.forName(bookId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // Names containing FrameActivity open FrameActivity with the class passed as an extra;
            // that extra is null when Class.forName failed.
            if (!TextUtils.isEmpty(bookId) && bookId.contains("FrameActivity")) {

                Intent intent = new Intent(view.getContext(), FrameActivity.class);
                intent.putExtra("other_activity", classData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return;
            }

            // Any other resolvable class is started directly; an unknown class name starts
            // nothing.
            if (classData != null) {

                Intent intent = new Intent(view.getContext(), classData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                view.getContext().startActivity(intent);
            }
            return;
        }
        if (bookId.startsWith("hap://")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(bookId));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        // openindex and opentopicdetail strings are opened as VIEW intents in the same way, but
        // without a try block.
        if (bookId.startsWith("openindex")) {
            Uri uri = Uri.parse(bookId);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            view.getContext().startActivity(intent);
            return;
        }

        if (bookId.startsWith("opentopicdetail")) {
            Uri uri = Uri.parse(bookId);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            view.getContext().startActivity(intent);
            return;
        }

        // Book-detail URLs are handled by ReaderNavigator; anything else is either the VIP center
        // or a web page with extra parameters added by UrlManager.
        if (ReaderNavigator.handleBookDetailUrl(view.getContext(), bookId)) {
            return;
        }
        if (UrlManager.isMyVipUrl(bookId)) {
            ReaderNavigator.openVipCenterAd(view.getContext());
        } else {
            String url = UrlManager.getUrlForMoreParams(bookId);
            Intent intent = new Intent(view.getContext(), StartNewWebActivity.class);
            intent.putExtra("url", url);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Checks run in order: view, ids, network, login, phone binding; the first failure shows its
     * message and stops.
     */
    @Override
    public void openBookByRange(ReaderView2 view, String bookId, String bookTitle, String paragrahId,
                                String chapterId, int position, int end, int type) {
        if (view == null || view.isFinishing())
            return;
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            ToastUtil.showMessage("参数错误");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToastRes(R.string.txt_network_exception);
            return;
        }
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data == null) {
            ToastUtil.showMessage("请先登录！");
            return;
        }
        if (!data.isBind()) {
            BindMobileNumber.newInstance(bookId, "阅读器").show(view.getActivity());
            return;
        }
        // chapterIndex is end only when position is 257; otherwise -1 is sent to the post page.
        int chapterIndex = -1;
        if (257 == position) {
            chapterIndex = end;
        }
        int commentType;
        // type 1 means a book comment; every other value means a chapter comment.
        if (type == 1) {
            commentType = CommentConstants.COMMENT_TYPE.BOOK_TYPE.value;
        } else {
            commentType = CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value;
        }
        // Example: book "123", chapter "45" gives "chapter_123_45" for a chapter comment and
        // "book_123" for a book comment.
        String widgetId = CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value == commentType ?
                "chapter_" + bookId + "_" + chapterId :
                CommentConstants.COMMENT_TYPE.BOOK_TYPE.value == commentType ?
                        "book_" + bookId : "chapter_";
        // Branching counts underscore-separated parts, so three parts open the reply dialog and
        // two open the post page; an underscore inside an id changes the count and therefore the
        // branch.
        if (3 == widgetId.split("_").length) {
            Context context = (Context) view;
            ReaderCommentReplyDialog replyDialog = new ReaderCommentReplyDialog(context,
                    2, CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value,
                    widgetId, "", "", new ChapterCommentCallback(this, bookId, chapterId));
            replyDialog.setBookID(bookId);
            replyDialog.setBookName(bookTitle);
            // The author slot of the dialog receives paragrahId as given.
            replyDialog.setBookAuthor(paragrahId);
            replyDialog.setChapterID(chapterId);
            replyDialog.setChapterTotalCount(0);
            replyDialog.setEditText(context.getString(R.string.chapter_comment_write_comment_tip2));
            replyDialog.showDialog();
        } else if (2 == widgetId.split("_").length) {
            view.startActivity(PostChapterCommentActivity.newIntent(view.getActivity(), bookId,
                    chapterIndex, CommentConstants.COMMENT_TYPE.BOOK_TYPE.value,
                    CommentConstants.SORT_TYPE.HOT_TYPE.value, CommentConstants
                            .FUN_TYPE.HOT_TYPE.value, widgetId, bookTitle, paragrahId,
                    "reader_panel"));
            view.overridePendingTransition(R.anim.anim_myself, R.anim.anim_myself);
        } else {
            ToastUtil.showMessage("参数错误");
        }
    }

    /**
     * Uses the same check order as openBookByRange, with a different source label for the binding
     * dialog.
     */
    @Override
    public void openBookByCursor(ReaderView2 view, String bookId, String chapterId, String paragraphId,
                                 String chapterIndex, int paragraphIndex) {
        if (view == null || view.isFinishing())
            return;
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            ToastUtil.showMessage("参数错误");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToastRes(R.string.txt_network_exception);
            return;
        }
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data == null) {
            ToastUtil.showMessage("请先登录！");
            return;
        }
        if (!data.isBind()) {
            BindMobileNumber.newInstance(bookId, "阅读器段评").show(view.getActivity());
            return;
        }
        // The paragraph comment key joins book, chapter and paragraph ids, e.g. "para_123_45_7".
        String uuid = "para_" + bookId + "_" + chapterId + "_" + paragraphId;
        Context context = (Context) view;
        ReaderCommentReplyDialog dailog = new ReaderCommentReplyDialog(context, 2,
                CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value, uuid, "", "",
                new ParagraphCommentCallback(this, paragraphIndex, bookId, chapterId, paragraphId));
        dailog.setBookID(bookId);
        dailog.setChapterID(chapterId);
        // The chapterIndex string is passed as the paragraph content.
        dailog.setParaContent(chapterIndex);
        // paragraphId must be a decimal integer; any other text makes parseInt throw
        // NumberFormatException before the dialog is shown.
        dailog.setParaIndex(Integer.parseInt(paragraphId));
        dailog.setEditText(context.getString(R.string.chapter_comment_write_comment_tip));
        dailog.showDialog();
    }


    /**
     * Offline calls change nothing, so adBean and today's count keep their last values.
     */
    private void loadActivityAd(String bookId) {
        if (NetworkUtils.isNetworkAvailable()) {
            AccountData acout = GlobalApp.getInstance().getAccountData();
            String cur = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // Without an account, today's count is set to 1, which makes getCurrentBookInfo return
            // null.
            if (acout == null) {
                ReadSettings.getInstance().setNewYearCount(cur, 1);
                return;
            }
            // A cached response skips the network call and is applied to the current book id.
            String cache = ActivityCache.getInstance().getCache();
            if (!TextUtils.isEmpty(cache)) {
                handleActivityAd(cache, bookId, cur);
                return;
            }
            ((GetRequest) HttpRequests.get(
                    UrlManager.ApiEndpoints.getReaderActivityUrl().toString()
                            .trim())
                    .tag(TAG))
                    .execute(new ActivityAdCallback(this, bookId, cur));
        }
    }

    /**
     * Sets today's count to 0 when the activity image and link apply to bookId, and to 1
     * otherwise; an empty json changes nothing.
     */
    void handleActivityAd(String json, String bookId, String cur) {
        if (!TextUtils.isEmpty(json)) {
            ReaderActivityBean bean = JsonUtils.fromJson(json, ReaderActivityBean.class);
            adBean = new AdapterCommonBean();
            int count = 0;
            // Only a response with code 0 and data is cached, so a failed response is fetched
            // again next time.
            if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                ActivityCache.getInstance().saveCache(json);
                int res = bean.getData().getIsAssociated();
                // isAssociated 2 limits the activity to the listed book ids: a list containing
                // bookId fills the bean, an empty list or one without it sets count 1.
                if (res == 2) {
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0 && bean
                            .getData().getList().contains(bookId)) {
                        adBean.imageUrl = bean.getData().getActivityImg();
                        adBean.linkUrl = bean.getData().getActivityUrl();
                    } else {
                        count = 1;
                    }
                } else if (res == 1) {
                    adBean.imageUrl = bean.getData().getActivityImg();
                    adBean.linkUrl = bean.getData().getActivityUrl();
                } else {
                    count = 1;
                }
            } else {
                count = 1;
            }
            // Even with count 1, adBean holds a new empty bean, and getCurrentBookInfo is what
            // hides it.
            ReadSettings.getInstance().setNewYearCount(cur, count);
            // Only an applicable activity triggers the title_end ad operation.
            if (count == 0) {
                ReaderBookADManager.instance()
                        .adShowOperation("title_end", true, -1);
            }
        }
    }

    @Override
    public boolean isNightMode() {
        // Reads and resets the ad manager's refresh flag, so it returns true at most once per time
        // the flag is set.
        boolean res = AdManager.getInstance().needsRefresh();
        if (res) {
            AdManager.getInstance().setNeedsRefresh(false);
        }
        return res;
    }

    @Override
    public int getChapterIndex(String bookId) {
        int download = -1;
        DownloadState state = FrameActivity.fetchDownloadState(bookId);
        if (state != null) {
            // Returns the download progress as a whole percent by integer division, e.g. process
            // 30 of max 120 gives 25, or -1 when no state exists.
            download = state.getProcess() * 100 / state.getMax();
            Logger.d(TAG, "isDownloading" + download);
        }
        return download;
    }

    /**
     * Only registers the download handler, under the same once-only rule as openShelfBook, and
     * always returns 0.
     */
    @Override
    public int findChapterIndex(ReaderView2 view, String bookId) {
        if (view instanceof ReaderActivity && downloadHandler == null) {
            downloadHandler = new DownloadHandler((ReaderActivity)view, bookId);
            MessageCenter.addHandler(downloadHandler);
        }
        return 0;
    }

    /**
     * 接收下载进度与完成消息，更新阅读页的下载状态
     */
    private static class DownloadHandler extends Handler {
        private String bookId;
        /**
         * The handler holds the activity through a SoftReference, and handleMessage checks it on
         * every message, so a cleared or finishing activity is skipped.
         */
        private SoftReference<ReaderActivity> activityRef;

        public DownloadHandler(ReaderActivity activity, String bookId) {
            this.bookId = bookId;
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing())
                return;
            try {
                switch (msg.what) {
                    // Message 516 updates the percent for this handler's book, computed like
                    // getChapterIndex; messages for other books are ignored.
                    case 516:
                        if (bookId.equals(msg.obj)) {
                            DownloadState state = FrameActivity.fetchDownloadState(bookId);
                            if (state != null) {
                                int download = state.getProcess() * 100 / state.getMax();
                                activityRef.get().setDownloadDowning(download);
                            }
                        }
                        break;
                    // Message 517 for this book marks the download complete and shows a completion
                    // toast.
                    case 517:
                        if (bookId.equals(msg.obj)) {
                            activityRef.get().setDownloadStatus(true);
                            ToastUtil.showMessage("图书下载完成，并自动加入书架");
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
