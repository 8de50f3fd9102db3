/*
 * Runs on its own thread to flatten the chapters of every volume of the dialog's book into the
 * dialog's chapter list, then signals the dialog's handler so the list is redrawn on the handler's
 * thread.
 */
package com.ixneren.player.dialog;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;

import java.util.Iterator;
import java.util.List;

class ChapterListLoader extends Thread {
    final PlayerVolumeDialog dialog;

    ChapterListLoader(PlayerVolumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        List<Volume> vlist = VolumeRepository.loadVolumes(dialog.bookId);
        if (vlist != null) {
            Iterator<Volume> vi = vlist.iterator();
            while (vi.hasNext()) {
                for (Chapter chapterInfo : vi.next().getChapters()) {
                    dialog.chapters.add(chapterInfo);
                }
            }
            // Code 1 is the only message the refresh handler acts on; a null volume list sends
            // nothing and leaves the list empty.
            dialog.refreshHandler.sendEmptyMessage(1);
        }
    }
}
