package com.ixneren.player.util;

import com.ixneren.dbservice.entity.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapters of the books whose catalogue ChapterLoader has read, collected in the background.
 */
public class ChapterCache {
    final List<Chapter> chapters = new ArrayList<>();
    final List<Chapter> pendingChapters = new ArrayList<>();
    final List<String> loadedBookIds = new ArrayList<>();

    /** Reads the book's chapters on a background thread into this cache. */
    public void load(String bookId) {
        synchronized (chapters) {
            pendingChapters.clear();
        }
        new ChapterLoader(this, bookId).start();
    }

    public boolean isLoaded(String bookId) {
        synchronized (chapters) {
            return loadedBookIds.contains(bookId);
        }
    }

    public List<Chapter> getChapters() {
        synchronized (chapters) {
            return new ArrayList<>(chapters);
        }
    }
}
