package com.obsalio.bookreader.utils.listener;

import com.obsalio.bookreader.bean.BookChapter;

/**
 * Result of loading a chapter's text to local files.
 */
public interface ChapterListener {
    void onChapterReady(BookChapter chapter);

    void onChapterError(int code, String chapterId, String message);
}
