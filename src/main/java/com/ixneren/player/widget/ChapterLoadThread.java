/*
 * Loads every chapter of the book named by view.bookId on a background thread, appending the
 * chapters of each volume in order to view.chapters, then sends message 1 to view.handler so the
 * view can react on the handler's thread.
 */
package com.ixneren.player.widget;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;

import java.util.List;

class ChapterLoadThread extends Thread {
    final PlayerSuspendControllerView view;

    ChapterLoadThread(PlayerSuspendControllerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final List<Volume> list = VolumeRepository.getVolumes(view.bookId);
        // A null volume list adds nothing and sends no message, so the view is not told.
        if (list != null) {
            for (Volume s : list) {
                List<Chapter> chapters = s.getChapters();
                for (Chapter chapter : chapters) {
                    view.chapters.add(chapter);
                }
            }
            view.handler.sendEmptyMessage(1);
        }
    }
}
