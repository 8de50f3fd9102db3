package com.ixneren.readerapi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixneren.dbservice.Exception.ErrorMsgException;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.entity.Volume;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderDataServiceTest {

    static {
        BookServer.start();
    }

    @Test
    public void fetchesABooksVolumesAndChapterTextAndKeepsTheBookOnTheShelf() throws Exception {
        List<Volume> volumes = ReaderDataService.getVolumes("1001");
        assertNotNull(volumes);
        assertFalse(volumes.isEmpty());
        Chapter first = volumes.get(0).getChapters().get(0);

        Chapter chapter = ReaderDataService.getChapter("1001", first.getId());

        assertEquals(first.getId(), chapter.getId());
        assertTrue(chapter.getContent().length() > 0);

        ShelfBook book = new ShelfBook();
        book.setBookId("1001");
        book.setBookName(volumes.get(0).getName());
        GlobalApp.getDbService().addShelfBook(JsonUtils.toJson(book));
        assertTrue(GlobalApp.getDbService().isBookInShelf("1001"));
        assertFalse(GlobalApp.getDbService().isBookInShelf("9999"));
    }

    @Test
    public void aMissingBookHasNoVolumes() throws Exception {
        try {
            assertNull(ReaderDataService.getVolumes("9999"));
        } catch (ErrorMsgException expected) {
            // the server's error message reaches the caller
        }
    }
}
