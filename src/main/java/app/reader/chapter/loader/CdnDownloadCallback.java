/*
 * Handles the first CDN download made by CdnFirstLoader. Code 1 clears the old cache and file,
 * then saves the bytes for parsing. Other codes save the message as text. A failure passes the
 * same chapter to CdnRetryLoader.
 */
package app.reader.chapter.loader;

import app.reader.manager.ReaderServices;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

class CdnDownloadCallback implements ReaderServices.DownloadCallback {
    final CdnFirstLoader loader;

    CdnDownloadCallback(CdnFirstLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onData(int code, String msg, byte[] data) {
        ChapterCache.getInstance().putText(loader.chapterId, "end_download");
        if (code == 1) {
            loader.report(loader.bookId, loader.chapterId);
            loader.onCdnBytes(data);
        } else {
            loader.onCdnResult(msg);
        }
    }

    @Override
    public void onFailed(String msg) {
        // The chapter is set first because the retry loader's startLoad returns early when none is
        // set.
        loader.fallbackLoader.setChapter(loader.chapter);
        loader.fallbackLoader.load(loader.bookId, loader.chapterId);
    }
}
