/*
 * Holds book file suffixes and directory names. baseDir is read from ReaderServices once, when the
 * interface initializes, and booksDir appends "/books/" to it.
 */
package com.obsalio.bookreader.constant;

import app.reader.manager.ReaderServices;

public interface FileConstant {
    String fbzSuffix = ".FBZ";
    String txtSuffix = ".txt";
    String epubSuffix = ".epub";
    String appDirName = "FreeBooks";
    String dirSkiName = "dir.ski";
    String iksDirSkiName = "iks_dir.ski";
    /**
     * Not a compile-time constant, so reading it initializes the interface; reading only the
     * literal suffixes does not.
     */
    String baseDir = ReaderServices.getExternalFilesPath();

    String booksDir = baseDir + "/books/";
}
