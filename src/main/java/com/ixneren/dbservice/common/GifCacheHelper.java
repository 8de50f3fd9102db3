package com.ixneren.dbservice.common;

import android.graphics.Movie;

import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;

/** GIF ad images, downloaded into the download folder under their url's file name. */
public final class GifCacheHelper {
    private GifCacheHelper() {
    }

    public static boolean isGif(String url) {
        return BookFileUtils.isGifUrl(url);
    }

    public static String getPath(String url) {
        return GlobalConstants.DOWNLOAD_DIR + "/" + url.substring(url.lastIndexOf('/') + 1);
    }

    public static boolean isCached(String url) {
        return url != null && new File(getPath(url)).isFile();
    }

    /** The decoded GIF, or null when it is not downloaded or cannot be read. */
    public static Movie getMovie(String url) {
        if (!isCached(url)) return null;
        return Movie.decodeFile(getPath(url));
    }
}
