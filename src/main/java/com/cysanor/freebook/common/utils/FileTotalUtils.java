package com.cysanor.freebook.common.utils;

import com.ixneren.dbservice.common.BookFileUtils;

import java.io.File;

/** Text files of the task caches. */
public final class FileTotalUtils {
    private static final FileTotalUtils INSTANCE = new FileTotalUtils();

    private FileTotalUtils() {
    }

    public static FileTotalUtils getInstance() {
        return INSTANCE;
    }

    /** The file's text, or "" when it is missing or unreadable. */
    public String readFile(String path, String charset) {
        try {
            return BookFileUtils.readFile(path, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean writeFile(File file, String content, boolean append) {
        return BookFileUtils.writeFile(file.getAbsolutePath(), content, append, "UTF-8");
    }
}
