package com.ixneren.reader.ui.util;

/** The reader banner's view of the banner show counts (same counts as {@link AdShowStats}). */
public class AdShowRecord extends AdShowStats {
    private static final AdShowRecord INSTANCE = new AdShowRecord();

    private AdShowRecord() {
    }

    public static AdShowRecord getInstance() {
        return INSTANCE;
    }
}
