package com.zalratec.utils;

import android.app.Activity;
import android.view.View;

/**
 * The ad loader as the reader's insert and chapter views use it: AdLoader with the reset and
 * progress calls of those views.
 */
public class InsertAdController extends AdLoader {

    public InsertAdController(Activity activity, View adContainer, String pageId, String title) {
        super(activity, adContainer, pageId, title);
    }

    private int progress;

    /** The reader's progress through the page in words, handed in by the chapter-end view. */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** Words read on the page so far; 0 before any progress was given. */
    public int getWordCount() {
        return progress;
    }

    /** Clears the ad drawn in the view, ready for the next one. */
    public void reset() {
        progress = 0;
        resetAdView();
    }
}
