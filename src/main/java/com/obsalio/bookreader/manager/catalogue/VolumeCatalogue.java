/*
 * Fetches a book's volumes from the reader data source on the shared thread pool, flattens them
 * into the shared chapter list, and answers navigation, lookup and progress queries over it.
 * requestVolumes and load both go through startLoad, whose canLoad flag lets only one
 * VolumeFetchTask run at a time. The task fills volumes and chapters, sets loaded and then reopens
 * canLoad. Callbacks from a fetch run on the pool thread.
 */
package com.obsalio.bookreader.manager.catalogue;

import android.text.TextUtils;

import app.reader.executor.ThreadPoolManager;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;

import java.text.NumberFormat;
import java.util.List;

public class VolumeCatalogue extends ChapterCatalogue {

    public interface VolumeCallback {
        void onSuccess(List<BookVolume> volumes);
        void onError(String msg);
    }

    /**
     * canLoad is false while a fetch runs; loaded turns false when load() starts and after a
     * failed fetch, and true after a successful one.
     */
    boolean canLoad = true;
    boolean loaded  = true;
    List<BookVolume> volumes;

    public VolumeCatalogue(String bookId) {
        super(bookId);
    }

    /**
     * While a fetch is running this returns without queuing a task, so cb is never called.
     */
    private void startLoad(VolumeCallback cb) {
        if (!canLoad) return;
        canLoad = false;
        ThreadPoolManager.getInstance().execute(new VolumeFetchTask(this, cb));
    }

    /**
     * Returns the next chapter in flat order, typed as Object; the last chapter or an unknown id
     * gives null.
     */
    public Object getNextChapterById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return null;

        int pos = chapters.indexOf(new BookChapter(chapterId));
        int max = chapters.size();
        if (pos != -1 && pos + 1 < max) {
            return chapters.get(pos + 1);
        }
        return null;
    }

    public boolean hasVolumes() {
        return loaded && volumes != null && volumes.size() > 0;
    }

    /**
     * Rebuilds the flat chapter list from volumes. Each chapter gets its index within its volume
     * and its volume's id, name and index, and is linked to clones of its neighbours. Example:
     * volumes [a, b] and [c] give [a, b, c] with chapter indexes 0, 1, 0, and b linked to clones
     * of a and c.
     */
    public void flattenChapters() {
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

                    // The clone is taken before ch gets its previous link; it serves as the
                    // earlier chapter's next link and the following chapter's previous link.
                    BookChapter thisClone;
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
     * When volumes are already held, cb gets them at once on the caller's thread and a refresh
     * fetch starts without a callback; otherwise the fetch reports to cb.
     */
    public void requestVolumes(VolumeCallback cb) {
        if (TextUtils.isEmpty(bookId)) {
            if (cb != null) cb.onError("请传入正确bookId");
            return;
        }

        if (volumes != null && volumes.size() > 0) {
            if (cb != null) cb.onSuccess(volumes);
            startLoad(null);
        } else {
            startLoad(cb);
        }
    }

    public Object getPreviousChapterById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return null;

        int pos = chapters.indexOf(new BookChapter(chapterId));
        if (pos != -1 && pos - 1 >= 0) {
            return chapters.get(pos - 1);
        }
        return null;
    }

    /**
     * Clears loaded first so hasVolumes reports false until this fetch succeeds.
     */
    public void load(VolumeCallback cb) {
        if (TextUtils.isEmpty(bookId)) {
            if (cb != null) cb.onError("请传入正确bookId");
            return;
        }
        loaded = false;
        startLoad(cb);
    }

    public List<BookChapter> getChapterRange(String volumeId, String chapterId) {
        if (volumes == null || volumes.size() <= 0) return null;

        BookChapter found = findChapter(volumeId, chapterId);
        if (found == null) return null;

        return getAdjacentChapters(found);
    }

    public BookChapter getFirstChapter() {
        if (chapters != null && chapters.size() > 0) {
            return chapters.get(0);
        }
        return null;
    }

    /**
     * Returns the first non-null chapter of the first volume that has one, or current unchanged
     * when there is none; a non-null current ends the scan after the first volume.
     */
    private BookChapter findFirstChapter(BookChapter current) {
        BookChapter first = current;
        int totalVol = volumes.size();

        for (int v = 0; v < totalVol; v++) {
            BookVolume vol = volumes.get(v);
            if (vol == null || vol.getChapters() == null) continue;

            List<BookChapter> chList = vol.getChapters();
            int totalCh = chList.size();
            for (int c = 0; c < totalCh; c++) {
                BookChapter ch = chList.get(c);
                if (ch != null) {
                    first = ch;
                    break;
                }
            }
            if (first != null) break;
        }
        return first;
    }

    @Override
    public int compareChapters(String nodeIdA, String nodeIdB) {
        if (nodeIdA.equals(nodeIdB)) return 0;

        lookupStart.setChapterId(nodeIdA);
        lookupEnd.setChapterId(nodeIdB);
        return chapters.indexOf(lookupStart) < chapters.indexOf(lookupEnd) ? -1 : 1;
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }

    public List<BookChapter> getNearbyChapters(BookChapter current) {
        if (current == null) return null;
        return getAdjacentChapters(current);
    }

    /**
     * Handles three cases, each falling back to the book's first chapter when nothing matches:
     * both ids empty; only chapterId given, searched across all volumes in order; or volumeId
     * given, with the chapter searched only inside that volume.
     */
    public BookChapter findChapter(String volumeId, String chapterId) {
        if (volumes == null || volumes.size() == 0) return null;

        BookChapter result = null;

        if (!TextUtils.isEmpty(volumeId) || !TextUtils.isEmpty(chapterId)) {
            if (TextUtils.isEmpty(volumeId) && !TextUtils.isEmpty(chapterId)) {
                int totalVol = volumes.size();
                for (int v = 0; v < totalVol; v++) {
                    BookVolume vol = volumes.get(v);
                    if (vol == null || vol.getChapters() == null) continue;

                    List<BookChapter> chList = vol.getChapters();
                    BookChapter lookup = new BookChapter();
                    lookup.setChapterId(chapterId);
                    int pos = chList.indexOf(lookup);
                    if (pos != -1) {
                        result = chList.get(pos);
                        break;
                    }
                }
                if (result == null) result = findFirstChapter(result);
            } else {
                BookVolume volLookup = new BookVolume();
                volLookup.setId(volumeId);
                int volPos = volumes.indexOf(volLookup);
                if (volPos != -1) {
                    List<BookChapter> chList = volumes.get(volPos).getChapters();
                    if (chList != null && chList.size() > 0) {
                        BookChapter chLookup = new BookChapter();
                        chLookup.setChapterId(chapterId);
                        int chPos = chList.indexOf(chLookup);
                        if (chPos != -1) {
                            result = chList.get(chPos);
                        }
                    }
                }
                if (result == null) result = findFirstChapter(result);
            }
        } else {
            result = findFirstChapter((BookChapter) null);
        }
        return result;
    }

    /**
     * Gives the share of chapters up to and including chapterIndex, formatted for the default
     * locale with at most four fraction digits. Index 4 of 10 gives 0.5 and index 0 of 3 gives
     * 0.3333 in an English locale; an empty list gives an empty string.
     */
    public String getProgress(int chapterIndex) {
        if (chapters != null && chapters.size() > 0) {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(4);
            float ratio = (chapterIndex + 1) / (float) chapters.size();
            return nf.format(ratio);
        }
        return "";
    }

    /**
     * Gives a 1-based position; an unknown id gives indexOfChapter's -1 plus 1, which is 0, the
     * same as for an empty id.
     */
    public int getChapterPosition(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return 0;
        if (chapters != null && chapters.size() > 0) {
            return indexOfChapter(chapterId) + 1;
        }
        return 0;
    }

    public int getChapterCount() {
        if (chapters == null) return 0;
        return chapters.size();
    }

    public BookChapter getChapterById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return null;

        int pos = chapters.indexOf(new BookChapter(chapterId));
        if (pos != -1) {
            return chapters.get(pos);
        }
        return null;
    }
}
