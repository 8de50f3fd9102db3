package com.obsalio.bookreader.utils;

import java.io.File;

/**
 * The stored files of one downloaded chapter.
 */
public final class ChapterFileUtils {
    private ChapterFileUtils() {
    }

    /** Whether the chapter's downloaded data file is stored. */
    public static boolean hasChapterFile(String bookId, String chapterId) {
        File f = new File(BookPathUtils.getDataFilePath(bookId, chapterId));
        return f.isFile() && f.length() > 0;
    }

    /** Deletes the chapter's text file made from the data file. */
    public static void clearChapterCache(String bookId, String chapterId) {
        new File(BookPathUtils.getTextFilePath(bookId, chapterId)).delete();
    }

    /** Deletes the chapter's downloaded data file. */
    public static void clearChapterFile(String bookId, String chapterId) {
        new File(BookPathUtils.getDataFilePath(bookId, chapterId)).delete();
    }
}
