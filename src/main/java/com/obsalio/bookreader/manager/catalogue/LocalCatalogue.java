/*
 * Keeps a book's volume list in a local cache as JSON and rebuilds the shared flat chapter list
 * from it. loadChapters reads the cache and rebuilds, while loadVolumes and saveVolumes write a
 * given list to the cache first. Each runs a task either on the shared thread pool or inline on
 * the caller's thread. The loading flag is cleared when a load starts and set by the tasks once
 * chapters are built, and getChapterById answers only while it is set.
 */
package com.obsalio.bookreader.manager.catalogue;

import android.text.TextUtils;

import app.reader.executor.ThreadPoolManager;
import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.utils.CacheUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalCatalogue extends ChapterCatalogue {

    public interface ResultCallback {
        void onResult(ReaderEnum.CatalogueRetrunType state);
    }

    /**
     * Set by SaveVolumesTask after a build and by NotifyResultTask on its success path;
     * getChapterById uses it as a ready gate.
     */
    boolean loading = false;
    List<BookVolume> volumes;

    public LocalCatalogue(String bookId) {
        super(bookId);
        volumes = new ArrayList<>();
    }

    /**
     * Parses the JSON cached under bookId as a list of BookVolume; it is package-visible so
     * NotifyResultTask can call it.
     */
    final List<BookVolume> fetchCachedVolumes() {
        String raw  = CacheUtils.loadCache(bookId);
        Type   type = new TypeToken<List<BookVolume>>(){}.getType();
        return gson.fromJson(raw, type);
    }

    public List<BookVolume> getVolumes() {
        return volumes;
    }

    public boolean isLoading() {
        return loading;
    }

    public List<BookChapter> getNearbyChapters(BookChapter current) {
        if (current == null) return null;
        return getAdjacentChapters(current);
    }

    public List<BookChapter> getChapterRange(String volumeId, String chapterId) {
        if (volumes == null || volumes.size() <= 0) return null;

        BookChapter found = findChapter(volumeId, chapterId);
        if (found == null) return null;

        return getAdjacentChapters(found);
    }

    /**
     * Finds the chapter after chapterId in the flat list, so it can cross a volume boundary; the
     * last chapter or an unknown id gives null.
     */
    public BookChapter getNextChapterById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return null;

        int pos = chapters.indexOf(new BookChapter(chapterId));
        int max = chapters.size();
        if (pos != -1 && pos + 1 < max) {
            return chapters.get(pos + 1);
        }
        return null;
    }

    /**
     * loading is cleared first so getChapterById returns null until SaveVolumesTask has rebuilt
     * chapters; with async true this method returns before that happens.
     */
    public void loadVolumes(boolean async, List<BookVolume> volumes) {
        loading = false;
        Runnable task = new SaveVolumesTask(this, volumes);
        if (async) {
            ThreadPoolManager.getInstance().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Searches only the volume whose id matches the fixed literal set on the probe; the volumeId
     * argument is not read. Returns null when that volume, its chapters or the chapter id is
     * missing.
     */
    public BookChapter findChapter(String volumeId, String chapterId) {
        BookVolume probe = new BookVolume();
        probe.setId("正文");
        int vPos = volumes.indexOf(probe);
        if (vPos != -1) {
            BookVolume vol = volumes.get(vPos);
            if (vol != null) {
                List<BookChapter> chList = vol.getChapters();
                if (chList != null && chList.size() > 0) {
                    BookChapter lookup = new BookChapter();
                    lookup.setChapterId(chapterId);
                    int cPos = chList.indexOf(lookup);
                    if (cPos != -1) {
                        return chList.get(cPos);
                    }
                }
            }
        }
        return null;
    }

    /**
     * With async true the callback fires on the pool thread; a null cb is skipped.
     */
    public void loadChapters(boolean async, ResultCallback cb) {
        loading = false;
        Runnable task = new NotifyResultTask(this, cb);
        if (async) {
            ThreadPoolManager.getInstance().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Unlike the other loaders, this leaves loading unchanged.
     */
    public void saveVolumes(boolean async, List<BookVolume> volumes, ResultCallback cb) {
        Runnable task = new SaveAndNotifyTask(this, volumes, cb);
        if (async) {
            ThreadPoolManager.getInstance().execute(task);
        } else {
            task.run();
        }
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }

    /**
     * Copies input into volumes, then walks every volume and chapter in order, stamping each
     * chapter with its index inside its volume and its volume's id, name and index, and appending
     * it to the flat list. Links use clones, so they can span volumes. Example: volumes [a, b] and
     * [c] give chapters [a, b, c] with chapter indexes 0, 1, 0, volume indexes 0, 0, 1, b.pre set
     * to the clone of a and b.next set to the clone of c.
     */
    public void buildChapters(List<BookVolume> input) {
        // Null or empty input keeps the previous volumes and chapters.
        if (input == null || input.size() == 0) return;

        volumes.clear();
        volumes.addAll(input);

        if (volumes == null || volumes.size() <= 0) return;

        chapters.clear();

        BookChapter prevOrig  = null;
        BookChapter prevClone = null;
        int totalVol = volumes.size();

        for (int v = 0; v < totalVol; v++) {
            try {
                BookVolume vol = volumes.get(v);
                if (vol == null) continue;

                List<BookChapter> chList = vol.getChapters();
                if (chList == null || chList.size() <= 0) continue;

                int totalCh = chList.size();
                for (int c = 0; c < totalCh; c++) {
                    BookChapter ch = chList.get(c);
                    if (ch == null) continue;

                    ch.setChapterIndex(c);
                    ch.setVolumeId(vol.getId());
                    ch.setVolumeName(vol.getName());
                    ch.setVolumeIndex(v);

                    BookChapter thisClone;
                    // The clone is taken before ch gets its previous link; it becomes the earlier
                    // chapter's next link just below, and on the next pass it becomes the
                    // following chapter's previous link.
                    if (prevClone != null) {
                        thisClone = ch.cloneChapter();
                        ch.setPreChapter(prevClone);
                    } else {
                        thisClone = ch.cloneChapter();
                    }

                    if (prevOrig != null) {
                        prevOrig.setNextChapter(thisClone);
                    }

                    chapters.add(ch);
                    prevOrig  = ch;
                    prevClone = thisClone;
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Returns null until a loader has set loading, and for an id not in the flat list.
     */
    public BookChapter getChapterById(String chapterId) {
        if (!loading || chapters == null || chapters.size() <= 0) return null;

        int pos = chapters.indexOf(new BookChapter(chapterId));
        if (pos != -1) {
            return chapters.get(pos);
        }
        return null;
    }

    /**
     * Mirrors getNextChapterById: the first chapter or an unknown id gives null.
     */
    public BookChapter getPreviousChapterById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return null;

        int pos = chapters.indexOf(new BookChapter(chapterId));
        if (pos != -1 && pos - 1 >= 0) {
            return chapters.get(pos - 1);
        }
        return null;
    }
}
