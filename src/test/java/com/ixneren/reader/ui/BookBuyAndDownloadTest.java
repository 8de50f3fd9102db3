package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.book.BuyBookDialog;
import com.ixneren.readerapi.network.ReaderDataService;
import com.ixneren.reader.book.DownloadBookDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.utils.ChapterCache;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookBuyAndDownloadTest {

    static {
        BookServer.start();
    }

    private static <T extends Fragment> T dialog(BookDetailActivity detail, Class<T> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void buyingAsksForPointsOrIsRefusedUnpaidAndThePaidChapterStaysLocked() throws Exception {
        BookDetailActivity detail = BookDetailTest.openDetail("1002");
        detail.findViewById(R.id.detail_buy).performClick();
        settle(1);
        BuyBookDialog buy = dialog(detail, BuyBookDialog.class);
        assertEquals(detail.getString(R.string.txt_to_earn_integral), ((TextView) buy.findViewById(R.id.dlg_buy_book_submit_view)).getText().toString());
        buy.findViewById(R.id.dlg_buy_book_submit_view).performClick();
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        GlobalApp.getInstance().loadAccount().setIntegral(100);
        detail.findViewById(R.id.detail_buy).performClick();
        settle(1);
        dialog(detail, BuyBookDialog.class).findViewById(R.id.dlg_buy_book_submit_view).performClick();
        settle(2);
        assertTrue(BookServer.requests().toString().contains("/book/buy"));
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        Chapter paid = ReaderDataService.getChapter("1002", "1002003");
        assertTrue(paid == null || paid.getContent() == null || !paid.getContent().contains("废弃"));
    }

    @Test
    public void downloadShelvesTheBookAndStoresItsFreeChapters() throws Exception {
        BookDetailActivity detail = BookDetailTest.openDetail("1002");
        detail.findViewById(R.id.detail_download).performClick();
        settle(2);
        DownloadBookDialog download = dialog(detail, DownloadBookDialog.class);
        java.util.List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        Intent service = started.get(started.size() - 1);
        assertEquals(ChapterDownloadManager.class.getName(), service.getComponent().getClassName());
        ChapterDownloadManager manager = Robolectric.buildService(ChapterDownloadManager.class, service).create().startCommand(0, 1).get();
        TextView progress = (TextView) download.findViewById(R.id.dlg_download_book_prg_tv);
        for (int i = 0; i < 100 && !"100%".equals(progress.getText().toString()); i++) settle(1);
        assertTrue(ChapterCache.isChapterCached("1002", "1002001"));
        assertFalse(ChapterCache.isChapterCached("1002", "1002003"));
        assertEquals("100%", progress.getText().toString());
        for (int i = 0; i < 10 && manager.getDownloadState("1002") != null; i++) settle(1);
        assertNull("a finished book shows no progress and may be downloaded again", manager.getDownloadState("1002"));
    }
}
