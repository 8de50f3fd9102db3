/*
 * Runnable that ChapterLoader submits to its thread pool for one chapter id; run picks the loading
 * path from the loader's book type.
 */
package com.obsalio.bookreader.manager.chapter;

import com.obsalio.bookreader.constant.ReaderEnum;

/**
 * 章节加载任务，按书籍类型分发
 */
class ChapterDispatchTask implements Runnable {
    final ChapterLoader loader;
    final String chapterId;

    ChapterDispatchTask(ChapterLoader loader, String chapterId) {
        this.loader = loader;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        // An iks book is fetched before analysis, and a txt book goes straight to analysis. Any
        // other book type does nothing, and no listener callback fires for it.
        if (loader.bookType == ReaderEnum.ReaderBookType.iks) {
            loader.loadIksChapter(chapterId);
        } else if (loader.bookType == ReaderEnum.ReaderBookType.txt) {
            loader.analyzeTxtChapter(chapterId);
        }
    }
}
