package com.ixneren.dbservice.common;

import android.text.TextUtils;

import com.ixneren.dbservice.Exception.ErrorMsgException;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/** File helpers for books, caches and downloads. */
public final class BookFileUtils {
    private BookFileUtils() {
    }

    /** Reads a text file; a missing file reads as "". */
    public static String readFile(String path, String charset) throws ErrorMsgException {
        File file = new File(path);
        if (!file.isFile()) return "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readBytes(in), charset);
        } catch (IOException e) {
            throw new ErrorMsgException("读取文件失败: " + path, e);
        } finally {
            close(in);
        }
    }

    public static String readStream(InputStream stream) throws IOException {
        return new String(readBytes(stream), "UTF-8");
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    public static boolean writeFile(String path, String content, boolean append, String charset) {
        if (content == null) return false;
        try {
            return writeBytes(path, content.getBytes(charset), append);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes text as UTF-8; mode 0 replaces the file, any other mode appends. */
    public static boolean writeFile(String path, String content, int mode) {
        return writeFile(path, content, mode != 0, "UTF-8");
    }

    public static boolean writeFile(String path, byte[] data) {
        try {
            return writeBytes(path, data, false);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean writeBytes(String path, byte[] data, boolean append) throws IOException {
        File file = createFile(path);
        if (file == null) return false;
        FileOutputStream out = new FileOutputStream(file, append);
        try {
            out.write(data);
            out.flush();
        } finally {
            out.close();
        }
        return true;
    }

    /** Creates the file and its folders if missing; null when that fails. */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try {
            if (!file.exists()) file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (file.isDirectory()) return deleteDirectory(path);
        return file.exists() && file.delete();
    }

    public static boolean renameFile(String from, String to) {
        File src = new File(from);
        if (!src.exists()) return false;
        File dest = new File(to);
        if (dest.exists()) dest.delete();
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        return src.renameTo(dest);
    }

    public static boolean moveFile(String from, String to) {
        return renameFile(from, to);
    }

    /** Deletes a folder with everything in it. */
    public static boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return deleteRecursive(new File(path));
    }

    public static boolean deleteDir(String path) {
        return deleteDirectory(path);
    }

    /** Deletes the files under a book folder. */
    public static boolean deleteBookFiles(String dir) {
        return deleteDirectory(dir);
    }

    private static boolean deleteRecursive(File file) {
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        return file.delete();
    }

    /** True when the book has a downloaded folder with files. */
    public static boolean hasBookFile(String bookId) {
        if (TextUtils.isEmpty(bookId)) return false;
        File dir = new File(GlobalConstants.BOOK_DIR, bookId);
        String[] names = dir.list();
        return names != null && names.length > 0;
    }

    /** True when the url's path ends in .gif. */
    public static boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    public static boolean isGif(String url) {
        return isGifUrl(url);
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
