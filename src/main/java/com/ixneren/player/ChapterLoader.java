/*
 * Background thread that flattens the activity's volumes into activity.chapters, in volume order,
 * and then posts message 2 to the activity's handler. When VolumeRepository returns null, nothing
 * is added and no message is sent.
 */
package com.ixneren.player;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;

import java.util.List;

/**
 * 章节加载
 */
class ChapterLoader extends Thread {

    final PlayerActivity activity;

    ChapterLoader(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Volume> volumes = VolumeRepository.getVolumes(activity.bookId);
        if (volumes != null) {
            for (Volume volume : volumes) {
                List<Chapter> chaps = volume.getChapters();
                for (Chapter chapter : chaps) {
                    activity.chapters.add(chapter);
                }
            }
            if (activity.mHandler != null) {
                activity.mHandler.sendEmptyMessage(2);
            }
        }
    }
}
