package com.ixneren.reader.index.fragment;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanor.freebook.common.DeviceInfoProvider;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.AddShelfGroupDialog;
import com.ixneren.reader.ui.dialog.DeleteShelfBookDialog;
import com.ixneren.reader.ui.dialog.MoveShelfBookDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SelectedBooks;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.ui.view.ShelfBooksGridAdatper;
import com.ixneren.readerapi.entity.LastReadBookInfo;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * The shelf tab of a returning user (account 10001), whose books are on the local shelf, on a phone's
 * density (the group cover's fixed 14 px corners need a cover wider than the default mdpi screen gives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // covers are drawn: a group's tile shows its books' covers
public class BookShelfTest {

    static {
        BookServer.start();
    }

    @Before
    public void returningUser() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountData account = new AccountData();
        account.setId(10001);
        DeviceInfoProvider.getInstance().saveAccount(account);
    }

    /** The local database outlives a test: each test starts from an empty shelf. */
    @Before
    public void emptyShelf() throws Exception {
        GlobalApp.getDbService().deleteBooks(GlobalApp.getDbService().getAllShelfBooksJson());
    }

    /** The account, the database and the app cache are kept in singletons that outlive a test: later tests start without them. */
    @After
    public void signOut() throws Exception {
        emptyShelf();
        DeviceInfoProvider.getInstance().saveAccount(null);
        AppCacheManager.getInstance(GlobalApp.getInstance()).remove("last_read_book_info");
    }


    /** Settles until the background work has shown its result (at most 20 s of app time). */
    static void until(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 20 && !shown.call(); i++) {
            settle(1);
        }
    }

    static void store(String id, String name, String lastChapter) throws Exception {
        ShelfBook book = new ShelfBook();
        book.setBookId(id);
        book.setBookName(name);
        book.setLastChapter(lastChapter);
        book.setBookImgUrl(BookServer.start().url() + "/cover/" + id + ".png");
        GlobalApp.getDbService().addShelfBook(JsonUtils.toJson(book));
    }

    static FrameActivity frame() {
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(5);
        return frame;
    }

    static <T extends BaseDialog> T dialog(FrameActivity frame, Class<T> type) {
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }

    static View cell(FrameActivity frame, String name) {
        RecyclerView grid = frame.findViewById(R.id.content_grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.txt_book_name);
            if (t != null && name.contentEquals(t.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theShelfShowsItsBooksWithCoversAndMarksUpdatedOnes() throws Exception {
        store("1001", "青云山下", "1001001");
        store("1003", "长安夜雨", "");
        FrameActivity frame = frame();
        View one = cell(frame, "青云山下");
        assertNotNull(one);
        assertNotNull(cell(frame, "长安夜雨"));
        assertNotNull(((ImageView) one.findViewById(R.id.img_book_cover)).getDrawable());
        assertEquals(View.GONE, one.findViewById(R.id.shelf_book_chapter_update_tip).getVisibility());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.ll_bannerview).getVisibility());
        ((ViewGroup) frame.findViewById(R.id.board_carousel_pager)).getChildAt(0).performClick();
        Intent detail = shadowOf(frame).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("bookId").matches("100[1-5]"));

        SwipeRefreshLayout refresh = frame.findViewById(R.id.content_grid_view_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        until(() -> cell(frame, "青云山下").findViewById(R.id.shelf_book_chapter_update_tip).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, cell(frame, "青云山下").findViewById(R.id.shelf_book_chapter_update_tip).getVisibility());
        assertEquals(View.GONE, cell(frame, "长安夜雨").findViewById(R.id.shelf_book_chapter_update_tip).getVisibility());
    }

    @Test
    public void tappingABookOpensItInTheReader() throws Exception {
        store("1003", "长安夜雨", "");
        FrameActivity frame = frame();
        cell(frame, "长安夜雨").performClick();

        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", ((ReaderBookSetting) next.getSerializableExtra(BaseReaderMvpActivity.START_BOOK_TAG)).getBookId());
    }

    @Test
    public void anOffShelfBookOrAMissingCardOpensNoReader() throws Exception {
        ShelfBook off = new ShelfBook();
        off.setBookId("1002");
        off.setBookName("星河旅人");
        off.setOffStatus(1);
        GlobalApp.getDbService().addShelfBook(JsonUtils.toJson(off));
        store("1003", "长安夜雨", "");
        FrameActivity frame = frame();
        cell(frame, "星河旅人").performClick();
        assertNull(shadowOf(frame).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        cell(frame, "长安夜雨").performClick();
        assertNull(shadowOf(frame).getNextStartedActivity());
    }

    @Test
    public void theShelfIsSyncedWithTheServerAtStart() throws Exception {
        store("1001", "青云山下", "");
        store("1004", "听风", "");
        frame();
        until(() -> BookServer.shelfOf(NetworkUtils.getUuid()).size() == 2);
        assertEquals("[1001, 1004]", String.valueOf(BookServer.shelfOf(NetworkUtils.getUuid()).keySet()));
    }

    /** Whether the cell's cover shows a pixel of the colour (within the 4 bits a channel that the shelf's covers keep). */
    static boolean showsColour(View cell, int rgb) {
        Bitmap cover = cell == null ? null : ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.img_book_cover)).getDrawable()).getBitmap();
        for (int x = 0; cover != null && x < cover.getWidth(); x++) {
            for (int y = 0; y < cover.getHeight(); y++) {
                int p = cover.getPixel(x, y);
                if (Math.abs(Color.red(p) - (rgb >> 16 & 0xFF)) < 18 && Math.abs(Color.green(p) - (rgb >> 8 & 0xFF)) < 18 && Math.abs(Color.blue(p) - (rgb & 0xFF)) < 18) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void editModeDeletesAndMovesSelectedBooks() throws Exception {
        store("1001", "青云山下", "");
        store("1002", "星河旅人", "");
        store("1003", "长安夜雨", "");
        FrameActivity frame = frame();

        cell(frame, "青云山下").performLongClick();
        assertTrue(frame.isSelectMode());
        frame.findViewById(R.id.shelf_menu_del_layout).performClick();
        settle(1);
        dialog(frame, DeleteShelfBookDialog.class).findView(R.id.delete_shelf_confirm).performClick();
        until(() -> cell(frame, "青云山下") == null);
        assertFalse(frame.isSelectMode());
        assertFalse(GlobalApp.getDbService().isBookInShelf("1001"));
        assertFalse(BookServer.shelfOf(NetworkUtils.getUuid()).containsKey("1001"));
        assertNull(cell(frame, "青云山下"));

        cell(frame, "星河旅人").performLongClick();
        cell(frame, "长安夜雨").performClick();
        frame.findViewById(R.id.shelf_menu_move_layout).performClick();
        settle(1);
        RecyclerView rows = dialog(frame, MoveShelfBookDialog.class).findView(R.id.ygz_common_move_listview);
        rows.getChildAt(0).findViewById(R.id.linerar_container).performClick();
        settle(1);
        AddShelfGroupDialog add = dialog(frame, AddShelfGroupDialog.class);
        ((EditText) add.findView(R.id.add_group_name)).setText("武侠");
        add.findView(R.id.add_group_confirm).performClick();
        until(() -> cell(frame, "武侠") != null);
        // once their covers have loaded, the group's tile is drawn again with them (星河旅人's and 长安夜雨's colours)
        until(() -> showsColour(cell(frame, "武侠"), 0x2E4A7D) && showsColour(cell(frame, "武侠"), 0x7A4E3A));
        assertTrue(showsColour(cell(frame, "武侠"), 0x2E4A7D));
        assertTrue(showsColour(cell(frame, "武侠"), 0x7A4E3A));
        String groupId = JsonUtils.fromJson(GlobalApp.getDbService().getShelfBookJson("1002"), ShelfBook.class).getGroupId();
        assertFalse(groupId.isEmpty());
        assertEquals(groupId, JsonUtils.fromJson(GlobalApp.getDbService().getShelfBookJson("1003"), ShelfBook.class).getGroupId());
        assertEquals("武侠", BookServer.shelfOf(NetworkUtils.getUuid()).get("1003"));
        assertNull(cell(frame, "星河旅人"));
        cell(frame, "武侠").performClick();
        assertTrue(frame.isGroupShow());
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMoreMenusEditModeSelectsTappedBooksAndSelectAllTogglesEveryBook() throws Exception {
        store("1001", "青云山下", "");
        store("1002", "星河旅人", "");
        store("1003", "长安夜雨", "");
        FrameActivity frame = frame();
        View title = frame.findViewById(R.id.title_book_shelf);
        withText(title, "更多").performClick();
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "书架管理").performClick();
        assertTrue(frame.isSelectMode());
        assertEquals(0, SelectedBooks.getSelectedCount());

        cell(frame, "星河旅人").performClick();
        assertEquals(1, SelectedBooks.getSelectedCount());
        cell(frame, "星河旅人").performClick();
        assertEquals(0, SelectedBooks.getSelectedCount());

        View selectAll = ((ViewGroup) title).getChildAt(1);
        selectAll.performClick();
        assertEquals(3, SelectedBooks.getSelectedCount());
        selectAll.performClick();
        assertEquals(0, SelectedBooks.getSelectedCount());
    }

    @Test
    public void anEmptyShelfShowsOnlyTheAddTileWhichLeadsToTheStore() {
        FrameActivity frame = frame();
        RecyclerView grid = frame.findViewById(R.id.content_grid_view);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            assertTrue(grid.getAdapter().getItemViewType(i) != ShelfBooksGridAdatper.TYPE_BOOK);
        }
        grid.getChildAt(0).performClick();
        settle(2);
        assertTrue(storeFragment(frame).isVisible());
    }

    static CompetitiveAllFragment storeFragment(FrameActivity frame) {
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompetitiveAllFragment) {
                return (CompetitiveAllFragment) f;
            }
        }
        throw new AssertionError("the store tab is not open");
    }

    static FrameActivity storeTab() {
        FrameActivity frame = frame();
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(1).performClick();
        settle(3);
        return frame;
    }

    @Test
    public void aReaderBackAfterAWeekIsOfferedBooksLikeTheLastOneAndCanShelveThemAll() throws Exception {
        AccountData account = GlobalApp.getInstance().getAccountData();
        account.setLastLoginTime("2020-01-01 08:00:00");
        DeviceInfoProvider.getInstance().saveAccount(account);
        ShelfBook last = new ShelfBook();
        last.setBookId("1003");
        last.setBookName("长安夜雨");
        last.setLastReadTime(System.currentTimeMillis());
        GlobalApp.getDbService().addShelfBook(JsonUtils.toJson(last));
        FrameActivity frame = storeTab();
        until(() -> frame.getWindow().getDecorView().findViewById(R.id.rl_return_user_book) != null);
        RecyclerView offered = frame.getWindow().getDecorView().findViewById(R.id.rl_return_user_book);
        assertEquals(4, offered.getAdapter().getItemCount());
        frame.getWindow().getDecorView().findViewById(R.id.btn_return_user_add_all).performClick();
        until(() -> GlobalApp.getDbService().isBookInShelf("1005"));
        for (String id : new String[]{"1001", "1002", "1004", "1005"}) {
            assertTrue(id, GlobalApp.getDbService().isBookInShelf(id));
        }
    }

    static View continueBar(String bookId) {
        LastReadBookInfo last = new LastReadBookInfo();
        last.setBookId(bookId);
        last.setBookName("长安夜雨");
        AppCacheManager.getInstance(GlobalApp.getInstance()).put("last_read_book_info", last);
        return storeFragment(storeTab()).getView().findViewById(R.id.rl_continue_reading_group);
    }

    @Test
    public void theContinueReadingBarOpensTheLastBookAndCloses() {
        View bar = continueBar("1003");
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.btn_continue_reading).performClick();
        Intent next = shadowOf((FrameActivity) bar.getContext()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", ((ReaderBookSetting) next.getSerializableExtra(BaseReaderMvpActivity.START_BOOK_TAG)).getBookInfo().getBookId());
        assertEquals(View.GONE, bar.getVisibility());

        bar = continueBar("1003");
        bar.findViewById(R.id.iv_continue_reading_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(shadowOf((FrameActivity) bar.getContext()).getNextStartedActivity());
    }
}
