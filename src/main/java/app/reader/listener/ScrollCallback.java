package app.reader.listener;

/**
 * Told when a page-turn animation has finished.
 */
public interface ScrollCallback {
    void onScrollEnd();
}
