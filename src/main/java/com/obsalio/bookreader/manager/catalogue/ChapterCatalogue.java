/*
 * Holds a book's flat chapter list and offers order-based lookups over it that subclasses fill and
 * reuse. Lookups set only an id on a probe BookChapter and rely on List.indexOf, so matches follow
 * BookChapter equality. The probe objects are fields, overwritten on every call.
 */
package com.obsalio.bookreader.manager.catalogue;

import com.google.gson.Gson;
import com.obsalio.bookreader.bean.BookChapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChapterCatalogue {

    public final String     bookId;
    public final Gson       gson;
    /**
     * Flat reading order across all volumes; subclasses clear and refill it, and every index-based
     * lookup works on it.
     */
    public List<BookChapter> chapters;
    public BookChapter       lookupStart;
    public BookChapter       lookupEnd;
    public BookChapter       lookupKey;

    public ChapterCatalogue(String bookId) {
        this.bookId = bookId;
        gson       = new Gson();
        chapters   = new ArrayList<>();
        lookupStart = new BookChapter();
        lookupEnd   = new BookChapter();
        lookupKey   = new BookChapter();
    }

    /**
     * Returns up to four chapters in the order current, next, previous, then the one after next,
     * which is not reading order; absent links are skipped.
     */
    public List<BookChapter> getAdjacentChapters(BookChapter current) {
        List<BookChapter> window = new ArrayList<>();

        BookChapter prev       = current.getPreChapter();
        BookChapter next       = current.getNextChapter();
        BookChapter afterNext  = next != null ? next.getNextChapter() : null;

        if (current != null)  window.add(current);
        if (next != null)     window.add(next);
        if (prev != null)     window.add(prev);
        if (afterNext != null) window.add(afterNext);

        return window;
    }

    // 0 = same id or no chapters, -1 = A comes before B, 1 = otherwise
    public int compareChapters(String chapterIdA, String chapterIdB) {
        if (chapterIdA.equals(chapterIdB)) return 0;
        if (chapters == null || chapters.size() == 0) return 0;

        lookupStart.setChapterId(chapterIdA);
        lookupEnd.setChapterId(chapterIdB);
        return chapters.indexOf(lookupStart) < chapters.indexOf(lookupEnd) ? -1 : 1;
    }

    /**
     * Returns -1 when the id is not in the list.
     */
    public int indexOfChapter(String chapterId) {
        lookupKey.setChapterId(chapterId);
        return chapters.indexOf(lookupKey);
    }

    public boolean hasChapters() {
        return chapters != null && chapters.size() > 0;
    }
}
