package com.obsalio.bookreader.utils;

import android.content.Context;

import com.ixneren.reader.ui.util.GlobalApp;

import java.io.File;

import app.reader.manager.ReaderServices;

/**
 * Where the reader keeps book files, under the app's files folder:
 * books/&lt;bookId&gt;/&lt;chapterId&gt;.FBZ (downloaded chapter data) and .txt (its text), and for a
 * local text book (whose id is its file path) txt/&lt;md5 of the path&gt;/chapters/&lt;chapterId&gt;.txt.
 */
public final class BookPathUtils {
    private BookPathUtils() {
    }

    private static File root() {
        Context context = ReaderServices.getAppContext();
        if (context == null) {
            context = GlobalApp.getInstance();
        }
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "reader");
    }

    private static boolean isLocalBook(String bookId) {
        return bookId != null && bookId.indexOf('/') >= 0;
    }

    public static String getBookDir(String bookId) {
        if (isLocalBook(bookId)) {
            return new File(new File(root(), "txt"), DensityUtils.encode(bookId.getBytes())).getPath();
        }
        return new File(new File(root(), "books"), String.valueOf(bookId)).getPath();
    }

    /** Folder of the chapters split out of a local text book (bookDir is the book's id or path). */
    public static String getChapterDir(String bookDir) {
        return new File(getBookDir(bookDir), "chapters").getPath();
    }

    public static String getTxtChapterPath(String bookId, String chapterId) {
        return getChapterDir(bookId) + "/" + chapterId + ".txt";
    }

    public static String getDataFilePath(String bookId, String chapterId) {
        return getBookDir(bookId) + "/" + chapterId + ".FBZ";
    }

    public static String getTextFilePath(String bookId, String chapterId) {
        return getBookDir(bookId) + "/" + chapterId + ".txt";
    }

    public static String getChapterCachePath(String bookId, String chapterId) {
        return getDataFilePath(bookId, chapterId);
    }

    public static String getChapterTextPath(String bookId, String chapterId) {
        return getTextFilePath(bookId, chapterId);
    }

    public static String getIksChapterPath(String bookId, String chapterId) {
        return getTextFilePath(bookId, chapterId);
    }
}
