/*
 * Static entry points that build intents and start screens: the reader, book detail, player, task
 * center, user center, share, main frame tabs, and web pages such as the VIP center, daily sign-in
 * and integral shop. Several of them log analytics or recommendation click events before
 * navigating. When the caller is ReaderActivity and the cached ad "GG-86" exists and is visible,
 * both VIP methods load that ad instead of opening the web page. buildReaderIntent and
 * createReadIntent are shared by openReader and openReaderWithExtras, which package a ReadIntent
 * together with a LAST_PAGE value.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.ads.view.AdvertManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.player.PlayerActivity;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.entity.ReadIntent;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.xiadu.book.R;

public class ReaderNavigator {
    public static void openBookIntroduction(Context context, ShelfBook book, String chapterId, String sourceId) {
        // Passes sourceId as openReader's lastPage argument; from an Activity context the
        // ST_BOOKINTRODUCTION source type is not used, because that path goes through
        // ReaderFacade.
        openReader(context, book, chapterId, SOURCE_TYPE.ST_BOOKINTRODUCTION, false, sourceId);
    }

    public static void startPlayer(Context context, String id, String chapterId) {
        context.startActivity(PlayerActivity.instance(context, id, chapterId));
    }

    public static void openTaskCenter(Context context, String tabKey) {
        final Intent intent = new Intent(context, TaskCenterActivity.class);
        // Both null and "" leave the tab extra out.
        if (!TextUtils.isEmpty(tabKey)) {
            intent.putExtra("earn_integral_tab_value", tabKey);
        }
        context.startActivity(intent);
        GlobalApp.getInstance().overrideTransition(context);
    }

    public static void emptyOneArgHandler(Context context, String arg) {}

    public static boolean handleBookDetailUrl(Context context, String url) {
        // A non-empty id means the URL is a book detail link; the method then opens the detail
        // screen and returns true, and otherwise returns false so the caller can handle the URL
        // itself.
        final String id = UrlManager.isBookDetailUrl(url);
        if (!TextUtils.isEmpty(id)) {
            final String listName = UrlManager.getH5list(url);
            final String plateName = UrlManager.getH5PageName(url);
            final String channelName = UrlManager.getH5PlateName(url);
            StatisticsManager.getInstance().logEventWithExtra(id, "2201", "", "URL\u8df3\u8f6c");
            openBookDetail(context, id, "h5_book_list");
            // Recommendation caching and the module click are reported only when the URL carries a
            // list name; a ShelfBook holding only the id stands in for the book.
            if (!TextUtils.isEmpty(listName)) {
                final ShelfBook shelfBook = new ShelfBook();
                shelfBook.setBookId(id);
                SensorsTracker.getInstance().cacheRecommendBean(shelfBook, listName, "", channelName, plateName, "toDetails");
                RecReporter.getInstance().clickModule(RecReporter.getInstance().getValue(shelfBook.getBookId()), shelfBook.getBookId(), -102, "h5_book_list", "");
            }
            return true;
        }
        return false;
    }

    public static void openIntegralShop(Context context) {
        String url = UrlManager.getIntegralShopUrl();
        Intent intent = new Intent(context, StartNewWebActivity.class);
        // The integral shop URL is passed through getCommonUrl before it becomes the "url" extra.
        intent.putExtra("url", UrlManager.getCommonUrl(url));
        context.startActivity(intent);
    }

    public static void openVipCenterAd(Context context) {
        // Only ReaderActivity callers can take the ad path; every other caller, and any caller
        // when the ad is missing or not visible, gets the VIP center page with the "reader_ad"
        // label.
        if (context instanceof ReaderActivity) {
            AdvertData advertData = AdManager.adCache.get("GG-86");
            if (advertData != null && advertData.isVisiable()) {
                AdvertManager.getInstance(context).loadAdById(true, "GG-86");
                return;
            }
        }
        Intent intent = new Intent(context, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getVipCenter("", "reader_ad"));
        intent.putExtra("web_refresh_flag", 333);
        // NEW_TASK allows this to start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Starts the splash screen again and kills the app's processes.
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, FlashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(processInfo.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void emptyTwoArgHandler(Context context, String arg1, String arg2) {}

    public static void openHomeFrame(Context context) {
        // The event is logged before the frame is started with tab value 1.
        StatisticsManager.getInstance().logEvent("2041", "1-1");
        context.startActivity(FrameActivity.instance(context, 1));
    }

    public static void openReader(Context context, ShelfBook shelfBook, String chapterId, SOURCE_TYPE source_type, boolean z, String lastPage) {
        // ReaderActivity reads its start setting ("startBean"), which ReaderFacade builds.
        if (context instanceof Activity) {
            ReaderFacade.getInstance().openBookWithChapter((Activity) context, shelfBook, "", chapterId, 0, 0, lastPage);
            return;
        }
        Intent buildReaderIntent = buildReaderIntent(chapterId, shelfBook, source_type, z, lastPage);
        buildReaderIntent.setClass(context, ReaderActivity.class);
        context.startActivity(buildReaderIntent);
    }

    /**
     * lastPage becomes the LAST_PAGE value; extraContext, itemSetId and sceneId only become reader extras.
     */
    public static void openReaderWithExtras(Context context, ShelfBook shelfBook, String chapterId, SOURCE_TYPE source_type, boolean z, String extraContext, String itemSetId, String sceneId, String lastPage) {
        // Unlike openReader, this always uses the intent path, even when the context is an
        // Activity.
        Intent buildReaderIntent = buildReaderIntent(chapterId, shelfBook, source_type, z, lastPage);
        buildReaderIntent.putExtra("extra_context", extraContext);
        buildReaderIntent.putExtra("extra_itemsetid", itemSetId);
        buildReaderIntent.putExtra("extra_senceid", sceneId);
        buildReaderIntent.setClass(context, ReaderActivity.class);
        context.startActivity(buildReaderIntent);
    }


    public static void openDailySignWeb(Context context) {
        // The sign-in URL is the main URL followed by the sign-in path, and getUrlForMoreParams
        // then extends it before it goes into the intent.
        String url = UrlManager.getMainUrl() + UrlManager.getDailySignUrl();
        String urlForMoreParams = UrlManager.getUrlForMoreParams(url);
        Intent intent = new Intent(context, StartNewWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", urlForMoreParams);
        intent.putExtra("duiba_from", 2);
        context.startActivity(intent);
    }


    public static Intent buildReaderIntent(String chapterId, ShelfBook shelfBook, SOURCE_TYPE source_type, boolean z, String lastPage) {
        ReadIntent createReadIntent = createReadIntent(chapterId, shelfBook, source_type, z);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // CLEAR_TOP clears the activities above an existing ReaderActivity in the task, and
        // NEW_TASK lets the caller start it from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putSerializable("ChapterIntent", createReadIntent);
        // lastPage is a String, so it can be stored with putSerializable; a null value is stored
        // as null.
        bundle.putSerializable("LAST_PAGE", lastPage);
        intent.putExtras(bundle);
        return intent;
    }

    public static void openDefaultFrame(Context context) {
        context.startActivity(FrameActivity.instance(context, -1));
    }

    public static ReadIntent createReadIntent(String chapterId, ShelfBook shelfBook, SOURCE_TYPE source_type, boolean z) {
        ReadIntent readIntent = new ReadIntent();
        // The chapter, source type and book are set first; only txt books override the source type
        // below, and a null shelfBook keeps the type that was passed in.
        readIntent.setChapterId(chapterId);
        readIntent.setSourceType(source_type);
        readIntent.setShelfBook(shelfBook);
        if (shelfBook != null) {
            readIntent.setShelfBook(shelfBook);
            if (shelfBook.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
                // Example: a txt book with a null chapterId ends with chapterId "" and
                // ST_LOCALFILE_TXT, while a non-empty chapterId is kept and gets
                // ST_LOCALFILE_TXT_DIRECTORY.
                if (TextUtils.isEmpty(chapterId)) {
                    readIntent.setChapterId("");
                    readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT);
                } else {
                    readIntent.setSourceType(SOURCE_TYPE.ST_LOCALFILE_TXT_DIRECTORY);
                }
            }
        }
        return readIntent;
    }

    public static void openBookDetail(Context context, String bookId, String sourceId) {
        context.startActivity(BookDetailActivity.instance(context, bookId, sourceId));
    }

    public static void openBookDetailFromSearch(Context context, String bookId, String bookName, String authorName, String sourceId) {
        // The recommendation click is reported only for sourceId "search"; calling equals on the
        // literal keeps a null sourceId from throwing.
        if ("search".equals(sourceId)) {
            RecReporter.getInstance().clickModule("", bookId, RecReporter.getInstance().getSourceCode(sourceId), RecReporter.getInstance().getPageName(bookId), RecReporter.getInstance().getModuleName(bookId));
        }
        // This ShelfBook exists only to carry the id, name and author into last-page tracking.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(bookId);
        shelfBook.setBookName(bookName);
        shelfBook.setAuthorName(authorName);
        SensorsTracker.getInstance().trackBookLastPage(shelfBook, "bookClick", sourceId);
        context.startActivity(BookDetailActivity.instance(context, bookId, sourceId));
    }

    public static void openBookDetailForBook(Context context, BookDetail bookDetail, String sourceId) {
        // Board books report their board id and name and their own trace info; other books use
        // page and module names looked up by book id.
        if (bookDetail instanceof BoardBookInfo) {
            SensorsTracker.getInstance().trackBoutiqueClick("boutique_book_click", bookDetail.getBookId(), bookDetail.getName(), new String[]{bookDetail.getAuthor(), ((BoardBookInfo) bookDetail).getBoardId() + "", ((BoardBookInfo) bookDetail).getBoardName()});
            ((BoardBookInfo) bookDetail).getContext();
            ((BoardBookInfo) bookDetail).getItemSetId();
            ((BoardBookInfo) bookDetail).getSceneId();
            RecReporter.getInstance().clickModule(((BoardBookInfo) bookDetail).getTraceInfo(), bookDetail.getBookId(), RecReporter.getInstance().getSourceCode(sourceId), sourceId, ((BoardBookInfo) bookDetail).getBoardName());
        } else {
            RecReporter.getInstance().clickModule(bookDetail.getTraceInfo(), bookDetail.getBookId(), RecReporter.getInstance().getSourceCode(sourceId), RecReporter.getInstance().getPageName(bookDetail.getBookId()), RecReporter.getInstance().getModuleName(bookDetail.getBookId()));
        }
        SensorsTracker.getInstance().trackBookDetailLastPage(bookDetail, "bookClick", sourceId);
        Intent intent = BookDetailActivity.instance(context, bookDetail, sourceId);
        // The tracking calls above have already run, so a null intent leaves the events logged but
        // starts nothing.
        if (intent == null)
            return;
        context.startActivity(intent);
    }

    public static void openBookDetailWithParams(Context context, BookDetail bookDetail, String sourceId, String traceInfo, String itemSetId, String sceneId) {
        Intent intent = BookDetailActivity.instance(context, bookDetail, sourceId, traceInfo, itemSetId, sceneId);
        // The event is tracked with sceneId rather than sourceId, and it is tracked before the
        // null check.
        SensorsTracker.getInstance().trackBookDetailLastPage(bookDetail, "bookClick", sceneId);
        if (intent == null)
            return;
        context.startActivity(intent);
    }

    public static void openChapterContent(Context context, ShelfBook bookData) {
        Intent intent = new Intent(context, ChapterContentActivity.class);
        intent.putExtra("book_data", bookData);
        // The book goes in under "book_data"; the flags clear any activities above an existing
        // chapter screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void showVipAdvert(Context context, String entryCode) {
        // No ad data is passed, so no ad event is reported on this path.
        openVipCenterFromAd(context, entryCode, null);
    }

    /**
     * Opens the VIP center web page, mapping the entry code to a source label.
     */
    public static void openVipCenterFromAd(Context context, String entryCode, AdvertData advertData) {
        String val;
        if (context instanceof ReaderActivity) {
            AdvertData advertData2 = AdManager.adCache.get("GG-86");
            if (advertData2 != null && advertData2.isVisiable()) {
                AdvertManager.getInstance(context).loadAdById(true, "GG-86");
                StatisticsManager.getInstance().logEventWithExtra("", "2534", "1-2", "" + entryCode);
                return;
            }
        }

        // Maps the entry code to a source label: codes starting with "GG" map to "reader_ad",
        // "2004&4-152" maps to "reader_adfree", and anything else, including null or empty, passes
        // through unchanged. Example: "GG-86" gives "reader_ad".
        if (!TextUtils.isEmpty(entryCode)) {
            if (entryCode.startsWith("GG")) {
                val = "reader_ad";
            } else if (entryCode.equals("2004&4-152")) {
                val = "reader_adfree";
            } else {
                val = entryCode;
            }
        } else {
            val = entryCode;
        }
        if (advertData != null) {
            // A failing ad report is printed and caught so that it cannot block the navigation
            // below.
            try {
                AdPointReporter.getInstance().reportAdEvent(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(), advertData.getSdkId(), advertData.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, StartNewWebActivity.class);
        // The raw entry code is passed first and the mapped label second.
        intent.putExtra("url", UrlManager.getVipCenter(entryCode, val));
        intent.putExtra("web_refresh_flag", 333);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFrameTab5(Context context) {
        // Opens the frame with tab value 5; openDefaultFrame uses -1 and openFrameTab3 uses 3 with
        // a source id.
        context.startActivity(FrameActivity.instance(context, 5));
    }

    public static void openBookEnd(Context context, String bookId, String bookName, String author) {
        Intent intent = new Intent(context, BookEndActivity.class);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_book_NAME", bookName);
        intent.putExtra("key_book_author", author);
        context.startActivity(intent);
    }

    public static void openUserCenter(Activity activity, String uid, boolean isSelf, String logo, String nickName, boolean isCowVip) {
        activity.startActivity(UserCenterActivity.instance(activity, uid, isSelf, logo, nickName, isCowVip));
    }

    public static void openSocialShare(Context context, ContentValues contentValues) {
        // The share screen is started for a result with request code 100, using the first activity
        // type that matches. The final overridePendingTransition cast requires the context to be
        // an Activity.
        Intent intent = new Intent(new Intent(context, SocialShareActivity.class));
        intent.putExtra("share", "jsWeb");
        intent.putExtra("content_value", contentValues);
        if (context instanceof WebViewActivity) {
            ((WebViewActivity) context).startActivityForResult(intent, 100);
        } else if (context instanceof StartNewWebActivity) {
            ((StartNewWebActivity) context).startActivityForResult(intent, 100);
        } else if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, 100);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        }
        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    public static void openFrameTab3(Context context, String sourceId) {
        context.startActivity(FrameActivity.instance(context, 3, sourceId));
    }
}
