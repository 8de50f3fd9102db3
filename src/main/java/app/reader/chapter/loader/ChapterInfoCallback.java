/*
 * Passes the reply of the chapter info request to onChapterInfo, ignoring the code and bytes.
 * Transport failures go through onInfoError.
 */
package app.reader.chapter.loader;

import app.reader.manager.ReaderServices;

class ChapterInfoCallback implements ReaderServices.DownloadCallback {
    final ChapterInfoLoader loader;

    ChapterInfoCallback(ChapterInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onData(int code, String data, byte[] bytes) {
        loader.onChapterInfo(data);
    }

    @Override
    public void onFailed(String error) {
        loader.onInfoError();
    }
}
