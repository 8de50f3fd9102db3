/*
 * Runnable that opens a chapter through its PageLoader on a pool thread, skipped when the loader's
 * activity is null or already finishing.
 */
package app.reader.loader;

class LoadTask implements Runnable {

    final PageLoader loader;
    final String chapterId;
    final boolean open;

    LoadTask(PageLoader loader, String chapterId,boolean open) {
        this.loader = loader;
        this.chapterId = chapterId;
        this.open = open;
    }

    @Override
    public void run() {
        if (loader.activity != null && !loader.activity.isFinishing()) {
            loader.openChapter(chapterId, open);
        }
    }
}
