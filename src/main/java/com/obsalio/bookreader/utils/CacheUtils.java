package com.obsalio.bookreader.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * The catalogue (volumes and chapters as JSON) of a book, kept as catalogue.json in its folder.
 */
public final class CacheUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CacheUtils() {
    }

    private static File file(String bookId) {
        return new File(BookPathUtils.getBookDir(bookId), "catalogue.json");
    }

    public static synchronized void saveCache(String bookId, String json) {
        if (bookId == null || json == null) {
            return;
        }
        File f = file(bookId);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(json.getBytes(UTF8));
        } catch (IOException e) {
            Log.e("CacheUtils", "save catalogue failed", e);
        }
    }

    /** The stored JSON, or null when there is none. */
    public static synchronized String loadCache(String bookId) {
        File f = file(bookId);
        if (!f.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        }
    }
}
