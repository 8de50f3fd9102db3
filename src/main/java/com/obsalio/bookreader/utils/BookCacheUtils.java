package com.obsalio.bookreader.utils;

import java.io.File;

/**
 * Removes everything stored for a book (its chapter files and catalogue cache).
 */
public final class BookCacheUtils {
    private BookCacheUtils() {
    }

    public static void clearBookCache(String bookId) {
        delete(new File(BookPathUtils.getBookDir(bookId)));
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
