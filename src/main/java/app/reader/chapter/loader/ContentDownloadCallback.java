/*
 * Handles the plain chapter download. Every reply, whatever its code, goes to loadFromStore. A
 * failure records the error and reports the loader's chapter id with an empty message.
 */
package app.reader.chapter.loader;

import app.reader.manager.ReaderServices;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

class ContentDownloadCallback implements ReaderServices.DownloadCallback {
    final ContentLoader loader;

    ContentDownloadCallback(ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onData(int code, String msg, byte[] data) {
        ChapterCache.getInstance().putText(loader.chapterId, "end_download");
        // The msg text is parsed as chapter info; the code and bytes are not read.
        loader.loadFromStore(loader.bookId, msg);
    }

    @Override
    public void onFailed(String error) {
        ChapterCache.getInstance().putText(loader.chapterId, "error_download");
        if (loader.listener != null) {
            loader.listener.onChapterError(0, loader.chapterId, "");
        }
    }
}
