/*
 * Result callback for the chapter content view; onResult accepts any number of result codes and
 * takes no action on them.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.listener.AdActionListener2;

class ChapterAdListener implements AdActionListener2 {
    final AdvtisementChapterContentView chapterView;

    ChapterAdListener(AdvtisementChapterContentView chapterView) {
        this.chapterView = chapterView;
    }

    @Override
    public void onResult(int... results) {
    }
}
