package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.MyCenterTest.entry;
import static com.ixneren.reader.index.fragment.MyCenterTest.myCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obsalio.bookreader.activity.ReaderActivityTest.pageText;
import static com.obsalio.bookreader.activity.ReaderActivityTest.shownHead;
import static com.obsalio.bookreader.activity.ReaderActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.xiadu.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Smart import from my center: a .txt file on the device goes to the shelf and opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ImportLocalBookTest {

    @Test
    public void aCheckedTxtFileGoesToTheShelfAndOpensInTheReader() throws Exception {
        FrameActivity frame = myCenter();
        File file = new File(Environment.getExternalStorageDirectory(), "Books/雨夜.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("第一章 雨夜\n长安城的雨下了一夜。\n第二章 晴天\n天亮时城门开了。\n".getBytes("UTF-8"));
        }
        ImportLocalBookActivity page = entry(frame, 2);
        ViewGroup smart = (ViewGroup) ((ViewGroup) page.findViewById(R.id.import_content)).getChildAt(0);
        ListView found = (ListView) smart.getChildAt(1);
        shadowOf(found).populateItems();
        assertEquals(1, found.getChildCount());
        CheckBox first = (CheckBox) found.getChildAt(0);
        first.performClick();
        smart.getChildAt(2).performClick();
        settle(2);
        assertNotNull(BookshelfManager.getInstance().getShelfBook(file.getAbsolutePath()));

        ViewGroup bottom = frame.findViewById(R.id.buttom_view);
        bottom.getChildAt(0).performClick();
        settle(3);
        RecyclerView shelf = frame.findViewById(R.id.content_grid_view);
        Intent read = null;
        for (int i = 0; i < shelf.getChildCount() && read == null; i++) {
            TextView name = shelf.getChildAt(i).findViewById(R.id.txt_book_name);
            if (name != null && "雨夜".contentEquals(name.getText())) {
                shelf.getChildAt(i).performClick();
                read = shadowOf(frame).getNextStartedActivity();
            }
        }
        assertNotNull(read);
        assertEquals(ReaderEnum.ReaderBookType.txt, ((ReaderBookSetting) read.getSerializableExtra(BaseReaderMvpActivity.START_BOOK_TAG)).getBookType());

        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, read).setup().get();
        settle(5);
        assertEquals("第一章 雨夜", shownHead(reader));
        String text = pageText(reader.startBean.getChapterId());
        assertTrue(text, text.startsWith("第一章 雨夜|") && text.contains("长安城的雨下了一夜。|"));
        assertEquals(2, reader.getPresenter().getChapterList().size());
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.9f, readView.getHeight() * 0.5f);
        assertEquals("第二章 晴天", shownHead(reader));
    }

    /** A book whose second part starts again at 第一章: each chapter keeps its own text. */
    @Test
    public void chaptersOfTheSameTitleKeepTheirOwnText() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Books/两部.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("第一章 出城\n长安城的雨下了一夜。\n第二章 渡河\n船到了对岸。\n第一章 出城\n洛阳的雪停了。\n".getBytes("UTF-8"));
        }
        ShelfBook book = new ShelfBook();
        book.setBookId(file.getAbsolutePath());
        book.setBookName("两部");
        book.setBookType(IBook.BookType.Type_Txt.ordinal());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderNavigator.openReader(host, book, "", SOURCE_TYPE.ST_BOOKINTRODUCTION, false, "bookshelf_page");
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settle(5);
        assertEquals(3, reader.getPresenter().getChapterList().size());
        String text = pageText(reader.startBean.getChapterId());
        assertTrue(text, text.contains("长安城的雨下了一夜。|"));
    }
}
