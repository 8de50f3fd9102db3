package com.ixneren.dbservice.common;

import java.io.File;

/** Small file checks; deletes take folders with their content. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return BookFileUtils.isFileExist(path);
    }

    public static boolean delete(String path) {
        return BookFileUtils.deleteFile(path);
    }

    public static boolean deleteFile(String path) {
        return BookFileUtils.deleteFile(path);
    }

    public static boolean deleteFile(File file) {
        return file != null && BookFileUtils.deleteFile(file.getAbsolutePath());
    }
}
