package com.obsalio.bookreader.utils;

import android.util.Log;

/**
 * Logs the outcome of laying out a chapter.
 */
public final class ChapterLogger {
    private ChapterLogger() {
    }

    public static void log(String bookId, String chapterId) {
        Log.d("ChapterLogger", "book " + bookId + " chapter " + chapterId);
    }
}
