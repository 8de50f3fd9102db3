package com.ixneren.readerapi.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Folders and files of the app on storage, and shared ids. */
public final class GlobalConstants {
    public enum ListenType {
        READ_DIALOG_LISTEN_BOOK
    }

    /** The group of the books the app puts on the shelf; it cannot be edited. */
    public static final String FIXED_GROUP_ID = "freebook_recommend";
    public static final String DEFAULT_GROUP_ID = FIXED_GROUP_ID;
    /** The group id of a book on the shelf itself, outside any group. */
    public static final String SHELF_GROUP_ID = "";

    public static String APP_ROOT_DIR;
    public static String CONFIG_DIR;
    public static String BOOK_ROOT_PATH;
    public static String BOOK_DIR;
    public static String DOWNLOAD_DIR;
    public static String APK_DOWNLOAD_PATH;
    public static String DATABASE_EXPORT_DIR;
    public static String TASK_CACHE_PATH;
    public static String READ_TASK_PATH;
    public static String MEI_TU_PATH;
    public static String MEI_TU_SDK_PATH;
    public static String AD_CONFIG_FILE_PATH;
    /** ad configuration cache file */
    public static String w;
    /** initial ad configuration file */
    public static String x;
    /** chapter content folder */
    public static String y;
    /** file name of a chapter's content inside its folder */
    public static final String h = "content.txt";
    /** apk file name prefix under the download folder */
    public static String r;
    /** prefix of a cached apk name under the download folder */
    public static String s;

    static {
        setRoot(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ReaderData");
    }

    private GlobalConstants() {
    }

    private static void setRoot(String root) {
        APP_ROOT_DIR = root;
        CONFIG_DIR = root + "/config";
        BOOK_ROOT_PATH = root + "/books";
        BOOK_DIR = BOOK_ROOT_PATH;
        DOWNLOAD_DIR = root + "/download";
        APK_DOWNLOAD_PATH = root + "/apk";
        DATABASE_EXPORT_DIR = root + "/database";
        TASK_CACHE_PATH = root + "/task/task_";
        READ_TASK_PATH = root + "/task/read_";
        MEI_TU_PATH = root + "/meitu";
        MEI_TU_SDK_PATH = MEI_TU_PATH + "/sdk";
        AD_CONFIG_FILE_PATH = CONFIG_DIR + "/init_ad_config.conf";
        w = CONFIG_DIR + "/ad_config.conf";
        x = AD_CONFIG_FILE_PATH;
        y = root + "/chapters";
        r = DOWNLOAD_DIR + "/apk_";
        s = DOWNLOAD_DIR + "/";
    }

    /** Creates the folders. */
    public static void init(Context context) {
        String[] dirs = {APP_ROOT_DIR, CONFIG_DIR, BOOK_DIR, DOWNLOAD_DIR, APK_DOWNLOAD_PATH, y,
                new File(TASK_CACHE_PATH).getParent()};
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) file.mkdirs();
        }
    }
}
