/*
 * Handles the download started by CdnRetryLoader. A code of 1 means raw bytes to save and parse,
 * and any other code means the message is stored as chapter text. A failure falls back to
 * ContentLoader.
 */
package app.reader.chapter.loader;

import app.reader.manager.ReaderServices;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

class CdnContentCallback implements ReaderServices.DownloadCallback {
    final CdnRetryLoader loader;

    CdnContentCallback(CdnRetryLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onData(int code, String msg, byte[] data) {
        // The old cache and file are cleared for every reply, before anything new is written.
        loader.report(loader.bookId, loader.chapterId);
        ChapterCache.getInstance().putText(loader.chapterId, "end_download");
        if (code == 1) {
            loader.saveCdnBytes(data);
        } else {
            loader.onCdnResult(msg);
        }
    }

    @Override
    public void onFailed(String error) {
        loader.contentLoader.load(loader.bookId, loader.chapterId);
    }
}
