package com.cysanor.freebook.common;

import com.ixneren.dbservice.aidl.ShelfBook;

/** The book an ad brought the user for, to open once on the home page. */
public final class AdHikeBookCache {
    private static final AdHikeBookCache INSTANCE = new AdHikeBookCache();
    private volatile ShelfBook book;

    private AdHikeBookCache() {
    }

    public static AdHikeBookCache getInstance() {
        return INSTANCE;
    }

    public ShelfBook getBook() {
        return book;
    }

    public void clear() {
        book = null;
    }
}
