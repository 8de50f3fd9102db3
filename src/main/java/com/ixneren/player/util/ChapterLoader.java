/*
 * Background loader that collects every chapter of a book into a ChapterCache. Books already
 * listed in the cache's loaded ids are read through BookStateUtil; others go through
 * VolumeRepository. The collected chapters are appended to the cache's main chapter list under a
 * lock on that list, and the book id is then recorded as loaded.
 */
package com.ixneren.player.util;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.cache.BookStateUtil;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;

import java.util.Iterator;
import java.util.List;

class ChapterLoader extends Thread {
    final ChapterCache cache;
    final String bookId;

    ChapterLoader(ChapterCache cache, String bookId) {
        this.cache = cache;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        List<Volume> vlist;
        if (cache.loadedBookIds.contains(bookId)) {
            vlist = BookStateUtil.readVolumes(bookId);
        } else {
            vlist = VolumeRepository.loadVolumes(bookId);
        }
        if (vlist != null) {
            Iterator<Volume> vi = vlist.iterator();
            while (vi.hasNext()) {
                for (Chapter ch : vi.next().getChapters()) {
                    cache.pendingChapters.add(ch);
                }
            }
            // The append and the loaded-id update happen together under the lock on
            // cache.chapters, so code synchronising on that list sees both or neither.
            synchronized (cache.chapters) {
                cache.chapters.addAll(cache.pendingChapters);
                if (!cache.loadedBookIds.contains(bookId)) {
                    cache.loadedBookIds.add(bookId);
                }
            }
        }
    }
}
