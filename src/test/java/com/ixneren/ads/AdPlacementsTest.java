package com.ixneren.ads;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.reader.index.fragment.CompetitiveAllFragment;
import com.ixneren.reader.index.fragment.CompetitiveFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FirstGuideActivity;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.dialog.ReadVideoNetTipDialog;
import com.ixneren.reader.ui.dialog.ShelfBottomDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.ReaderActivityTest;
import com.obsalio.bookreader.readView.ReadLayout;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import standin.ads.PlainAd;
import standin.ads.VideoActivity;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    static {
        BookServer.start();
    }

    private ActivityController<?> started;

    /** Ends the test's screen (its ad views leave the event bus, the reader's video manager its screen, as at a process's
     *  end) and gives the server its default ad sources again. */
    @After
    public void endScreen() {
        if (started != null) started.pause().stop().destroy();
        com.ixneren.ads.view.AdvertManager.getInstance(null).reset();
        BookServer.setAdSource("GDT");
        BookServer.setAdFree(false);
    }

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started = c;
        return c.get();
    }


    /** Whether a shown view under v carries the text. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** How many shown views under v carry the text. */
    static int countShown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return 0;
        int n = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += countShown(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    static boolean requested(String path, String param, String value) {
        for (BookServer.Request r : BookServer.requests()) {
            if (r.path.equals(path) && value.equals(r.params.get(param))) return true;
        }
        return false;
    }

    @Test
    public void splashFallsBackToTheNextSourceShowsItsAdThenMovesOn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        com.ixneren.reader.ui.util.AdManager.getInstance().putString("UserTrust", "2");
        BookServer.setAdSource("HUAWEI_SDK,MEI_TU");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        FlashActivity flash = start(FlashActivity.class, launcher);
        settle(2);

        // the factory has no Huawei splash module in this build: the load fails and the next source is asked for
        assertTrue(count("/getAd", "adType", "1", "posKey", "GG-1") > 0);
        assertTrue(shows(flash.findViewById(R.id.flash_main), PlainAd.TITLE));
        // the slot id of the configuration fetched at start reached the SDK's loader
        assertTrue(requested("/pvuvreport", "postId", "mt-splash-1"));
        settle(4);
        assertEquals(FirstGuideActivity.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many requests to path carried both parameter values. */
    static int count(String path, String param, String value, String slotParam, String slot) {
        int n = 0;
        for (BookServer.Request r : BookServer.requests()) {
            if (r.path.equals(path) && value.equals(r.params.get(param)) && slot.equals(r.params.get(slotParam))) n++;
        }
        return n;
    }

    @Test
    public void shelfBannerShowsReportsAndStaysClosed() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookServer.setAdSource("GDT");
        BookServer.clearRequests();
        FrameActivity frame = start(FrameActivity.class, null);
        settle(4);
        View banner = frame.findViewById(R.id.ll_adview);
        assertTrue(shows(banner, PlainAd.TITLE));
        assertTrue(count("/pvuvreport", "type", "6", "posKey", "GG-3") > 0); // exposure
        ViewGroup tabs = frame.findViewById(R.id.buttom_view);
        tabs.getChildAt(1).performClick(); // another tab, then the shelf again: the banner comes back
        settle(1);
        tabs.getChildAt(0).performClick();
        settle(2);
        assertTrue(shows(banner, PlainAd.TITLE));

        ViewGroup sdkBanner = (ViewGroup) ((ViewGroup) banner.findViewById(R.id.adv_plaque_view)).getChildAt(0);
        sdkBanner.getChildAt(0).performClick();
        settle(1);
        assertEquals(1, count("/pvuvreport", "event", "click", "advId", "GG-3"));
        banner.findViewById(R.id.adv_plaque_closed_view).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        AdManager.loadAdById("GG-3");
        settle(3);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** From the app's start the shelf's marquee (GG-2) shows the slot's text ads, one after the other. */
    @Test
    public void shelfMarqueeShowsTheSlotsTextsInTurn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = start(FrameActivity.class, null);
        settle(4);
        assertTrue(frame.findViewById(R.id.v_notice).isShown());
        TextView text = frame.findViewById(R.id.adv_notice_content);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            seen.add(text.getText().toString());
            settle(1);
        }
        assertEquals(new HashSet<>(Arrays.asList("每日签到领金币，金币可兑换好书", "新书《星河旅人》上架，前两章免费读")), seen);
    }

    /** Opening a book, the reader's reward-video dialog (GG-85) shows the slot's image to a user within the
     *  slot's registration days, as often a day as the slot's rate (2) and no more. Its picture plays the slot's TT
     *  video, whose reward comes and leaves the reader free; ✕ closes it. Once the 30 minutes are over, the reader's
     *  ads are back, in that reader and in the next. */
    @Test
    public void readerRewardVideoDialogShowsWithinItsRate() {
        BookServer.setAdSource("GG-31", "MEI_TU"); // the insert and chapter-end slots fill (the app's one Meitu loader
        BookServer.setAdSource("GG-78", "API");    // serves one slot at a time)
        FrameActivity frame = startWithAdSdks();
        for (int open = 0; open < 3; open++) {
            BookServer.failNext("/cx/book/lastAndAuthorRecommend"); // no recommendation: chapter ends are the ad's
            BookServer.failNext("/cx/book/lastAndAuthorRecommend");
            ActivityController<ReaderActivity> reader = openBook(frame);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean shown = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.reward_ad_image_view) != null;
            assertEquals(open < 2, shown);
            if (shown) {
                assertTrue(dialog.findViewById(R.id.adv_plaque_closed_view).isShown()); // shown once its image has loaded
                if (open == 0) {
                    dialog.findViewById(R.id.reward_ad_image_view).performClick();
                    watchVideo(reader);
                    assertEquals(View.GONE, reader.get().findViewById(R.id.loading).getVisibility());
                    // the reward: the slot's 30 ad-free minutes for its ads, and their popup
                    assertTrue(!((com.zalratec.inter.ChapterAdController) app.reader.manager.ReaderServices.getReaderView()).isAdAllowed("bottom"));
                    Dialog popup = ShadowDialog.getLatestDialog();
                    assertEquals("已成功免除30分钟广告", ((TextView) popup.findViewById(R.id.txt_reward_ad_time)).getText().toString());
                    popup.findViewById(R.id.reward_ad_succ_ok).performClick();
                    settle(1);
                    assertTrue(!shows(reader.get().findViewById(R.id.chapter_ad_bottom), PlainAd.TITLE)); // though focused again
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30)); // the window's end is posted in app time
                    settle(2);
                }
                dialog.findViewById(R.id.adv_plaque_closed_view).performClick();
                settle(1);
                assertTrue(!dialog.isShowing());
            }
            if (open < 2) assertReaderAdsShow(reader.get()); // after the window: in the same reader and reopened
            reader.pause().stop().destroy();
        }
    }

    /** The bottom banner shows, and turning on, the first insert page shown holds its ad, as does each chapter end
     *  shown with its ad's mark (show_end). */
    private static void assertReaderAdsShow(ReaderActivity reader) {
        assertTrue(shows(reader.findViewById(R.id.chapter_ad_bottom), PlainAd.TITLE));
        ViewGroup readView = reader.findViewById(R.id.readView);
        boolean insert = false, end = false;
        for (int turn = 0; turn < 8 && !(insert && end); turn++) {
            ReaderActivityTest.tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f);
            for (int i = 0; i < readView.getChildCount(); i++) {
                ReadLayout page = (ReadLayout) readView.getChildAt(i);
                if (page.getIndex() != org.geometerplus.zlibrary.core.view.ZLViewEnums.PageIndex.current) continue;
                if (!insert && "show_insert".equals(page.getShowAdType())) {
                    assertTrue(shows(page.findViewById(R.id.adv_plaque_view), PlainAd.TITLE));
                    insert = true;
                }
                if ("show_end".equals(page.getShowAdType())) {
                    View endAd = page.findViewById(R.id.page_chapter_end_adview);
                    assertTrue(endAd.isShown() && endAd.getHeight() > 0);
                    end = true;
                }
            }
        }
        assertTrue(insert && end);
    }

    /** The reader's chapter video prompt (GG-72) comes once the slot's number of new chapters (3) has been read, not
     *  at every chapter; 观看 plays the slot's TT video and reading goes on. */
    @Test
    public void readerVideoPromptComesAfterTheSlotsNewChaptersAndPlays() {
        BookServer.setAdSource("GG-31", ""); // no insert pages: a page turn is a chapter
        ActivityController<ReaderActivity> controller = openBook(startWithAdSdks());
        ReaderActivity reader = controller.get();
        View readView = reader.findViewById(R.id.readView);
        ReadVideoNetTipDialog prompt = null;
        for (int chapter = 1; chapter <= 4; chapter++) {
            if (chapter > 1) ReaderActivityTest.tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f);
            prompt = (ReadVideoNetTipDialog) reader.getSupportFragmentManager().findFragmentByTag("ReadVideoNetTipDialog");
            assertEquals(chapter == 4, prompt != null && prompt.isShowing()); // three chapters read, the fourth opens
        }
        prompt.getDialog().findViewById(R.id.net_tip_right).performClick(); // 观看
        watchVideo(controller);
        assertTrue(!prompt.isShowing());
        assertEquals(View.GONE, reader.findViewById(R.id.loading).getVisibility());
        assertTrue(com.ixneren.reader.ui.util.AdManager.getInstance().getRewardStartTime() > 0);
        assertEquals(30 * 60 * 1000L, com.ixneren.reader.ui.util.AdManager.getInstance().getRewardDuration()); // its own window
        ReaderActivityTest.tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f);
        assertEquals("第五章 河边", ReaderActivityTest.shownHead(reader));
        controller.pause().stop().destroy();
    }

    /** Back in the reader after it was left (书籍详情 and back), the top slot's video (GG-84) plays, grants its
     *  ad-free window and reading goes on; within that window a return shows the reader as it was left. */
    @Test
    public void aReturnToTheReaderPlaysTheTopVideoOnceAndReadingGoesOn() {
        ActivityController<ReaderActivity> controller = openBook(startWithAdSdks());
        ReaderActivity reader = controller.get();
        for (int visit = 0; visit < 2; visit++) {
            controller.pause().stop();
            controller.restart().start().resume();
            if (visit == 0) {
                watchVideo(controller);
                assertEquals("已成功免除30分钟广告", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_reward_ad_time)).getText().toString());
            }
            settle(1);
            assertNull(shadowOf(reader).getNextStartedActivity()); // no video after the one
            assertEquals(View.GONE, reader.findViewById(R.id.loading).getVisibility());
        }
        View readView = reader.findViewById(R.id.readView);
        ReaderActivityTest.tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f);
        assertEquals("第二章 老铁匠", ReaderActivityTest.shownHead(reader));
        controller.pause().stop().destroy();
    }

    /** The top slot (GG-84) served by a source that has no video id for it: back in the reader, no loading is left
     *  over the page. */
    @Test
    public void aReturnWithATopSlotWithoutAVideoLeavesNoLoading() {
        BookServer.setAdSource("GG-84", "GDT");
        ActivityController<ReaderActivity> controller = openBook(startWithAdSdks());
        controller.pause().stop();
        controller.restart().start().resume();
        settle(1);
        assertEquals(View.GONE, controller.get().findViewById(R.id.loading).getVisibility());
        controller.pause().stop().destroy();
    }

    /** The frame as a trusted start has it, with the ad SDKs (their TT video manager plays the reader's videos). */
    private FrameActivity startWithAdSdks() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        com.ixneren.ads.utils.AdInitializer.getInstance().initAdSdks(RuntimeEnvironment.getApplication(), "");
        FrameActivity frame = start(FrameActivity.class, null);
        settle(4);
        // the framework's clock on the wall clock, as on a device: the app counts today's dialogs and chapters by both
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        return frame;
    }

    /** Book 1001 opened in the reader as its detail page opens it (a book not on the shelf: at its first chapter). */
    private static ActivityController<ReaderActivity> openBook(FrameActivity frame) {
        ShelfBook book = new ShelfBook();
        book.setBookId("1001");
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        ReaderNavigator.openReader(frame, book, "1001001", SOURCE_TYPE.ST_BOOKINTRODUCTION, false, "book_details_page");
        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup();
        settle(5);
        return reader;
    }

    /** The reward video plays on its own screen (the SDK's) over the reader, which stops and comes back when it closes. */
    private static void watchVideo(ActivityController<ReaderActivity> reader) {
        settle(1);
        Intent video = shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        reader.windowFocusChanged(false).pause().stop(); // the video's screen takes the window focus, and gives it back
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, video).setup();
        settle(4); // it plays for three seconds, then closes
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        reader.restart().start().resume().windowFocusChanged(true);
        settle(1);
    }

    @Test
    public void shelfFeedAdFallsBackToTheServersAdWhoseClickOpensItsBook() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookServer.setAdSource("GDT,API");
        BookServer.clearRequests();
        FrameActivity frame = start(FrameActivity.class, null);
        settle(4);
        // GDT gives the shelf's ad cell nothing it can show, so the next source is asked for
        assertTrue(count("/getAd", "adType", "1", "posKey", "GG-32") > 0);
        ViewGroup grid = frame.findViewById(R.id.content_grid_view);
        View adCell = grid.getChildAt(1);
        // the server's own ad names no SDK: the cell labels it 广告, never with a source's name
        assertEquals("广告", ((TextView) adCell.findViewById(R.id.txt_book_name)).getText().toString());
        assertEquals(1, countShown(adCell, "广告")); // its one label: the close marks beside it add none

        adCell.performClick();
        settle(1);
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("bookId")); // the book of the server's ad
        assertEquals(1, count("/pvuvreport", "event", "click", "advId", "GG-32"));
    }

    @Test
    public void adFreeTimeKeepsTheShelfBannerEmpty() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookServer.setAdFree(true);
        BookServer.clearRequests();
        FrameActivity frame = start(FrameActivity.class, null);
        settle(4);
        assertEquals(0, count("/getAd", "adType", "-1", "posKey", "GG-3"));
        assertTrue(!shows(frame.findViewById(R.id.ll_adview), PlainAd.TITLE));
    }

    @Test
    public void storeBoardAdsReportOneShowAndOpenTheirPageOrDownload() {
        BookServer.setAdSource("API");
        BookServer.clearRequests();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = start(FrameActivity.class, null);
        settle(2);
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(1).performClick(); // the store tab
        settle(5);
        CompetitiveFragment page = (CompetitiveFragment) ((CompetitiveAllFragment) frame.getSupportFragmentManager()
                .findFragmentByTag(FragmentTabIndex.BOUTIQUE.name())).getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = page.getView().findViewById(R.id.tab_competitive_list_view);
        List<View> ads = new ArrayList<>();
        for (int pass = 0; pass < 3; pass++) {
            if (pass == 2) rv.getAdapter().notifyDataSetChanged(); // the rows are bound again: no second show report
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(14000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 14000);
            if (pass < 2) settle(1);
        }
        for (int i = 0; i < rv.getChildCount(); i++) {
            View title = rv.getChildAt(i).findViewById(R.id.board_ad_title_view);
            if (title != null && title.getVisibility() == View.VISIBLE) ads.add(rv.getChildAt(i));
        }
        // slot 1 (GG-45) opens its web page, slot 2 (GG-57) downloads its app, as the server's ads say
        assertTrue(shows(ads.get(0), "长安夜雨"));
        assertEquals(1, count("/pvuvreport", "event", "show", "advId", "GG-45"));
        ads.get(0).performClick();
        Intent web = shadowOf(frame).getNextStartedActivity();
        assertEquals(StartNewWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/ad?advId=GG-45"));
        shadowOf(frame).clearStartedServices();
        ads.get(1).performClick();
        settle(1);
        Intent download = shadowOf(frame).getNextStartedService();
        assertEquals(AdvertisementService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("Down_App_Action").endsWith(".apk"));
        assertEquals(1, count("/pvuvreport", "event", "click", "advId", "GG-45"));
        assertEquals(1, count("/pvuvreport", "event", "click", "advId", "GG-57"));
    }

    @Test
    public void shelfPopupAdShowsAfterStartAndOnceClosedStaysClosed() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookServer.setAdSource("API");
        BookServer.clearRequests();
        FrameActivity frame = start(FrameActivity.class, null);
        settle(4);
        ShelfBottomDialog popup = (ShelfBottomDialog) frame.getSupportFragmentManager().findFragmentByTag("ShelfBottomDialog");
        assertTrue(popup.isShowing());
        assertEquals(1, count("/pvuvreport", "event", "request", "advId", "GG-5"));
        popup.getDialog().findViewById(R.id.img_close_btn).performClick();
        settle(1);
        assertTrue(!popup.isShowing());
        // the closed ad is not shown again when the slot's ad comes back
        AdManager.loadAdById("GG-5");
        settle(4);
        assertEquals(2, count("/pvuvreport", "event", "request", "advId", "GG-5"));
        assertEquals(null, frame.getSupportFragmentManager().findFragmentByTag("ShelfBottomDialog"));
    }
}
