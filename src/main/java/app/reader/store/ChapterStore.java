package app.reader.store;

import app.reader.chapter.ChapterCache;

/**
 * The chapter file store the loaders read and write through: the chapter file cache itself.
 */
public class ChapterStore extends ChapterCache {
}
