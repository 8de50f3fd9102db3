package com.ixneren.readerapi.network;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.utils.ChapterCache;

import org.json.JSONException;

import java.io.IOException;

/** Fetches a chapter from the reading service and keeps it in the chapter cache. */
public final class ChapterNetworkLoader {
    private ChapterNetworkLoader() {
    }

    public static Chapter fetchChapter(String bookId, String chapterId) throws ErrorMsgException, IOException, JSONException {
        Chapter chapter = ReaderDataService.getChapter(bookId, chapterId);
        if (chapter != null) {
            if (chapter.getBookId() == null) chapter.setBookId(bookId);
            ChapterCache.save(chapter);
        }
        return chapter;
    }

    /** Asks the service again for a chapter, to learn its current neighbours; the cache is refreshed. */
    public static Chapter fetchChapterInfo(String bookId, String chapterId) throws ErrorMsgException, IOException, JSONException {
        return fetchChapter(bookId, chapterId);
    }
}
