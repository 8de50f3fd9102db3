/*
 * Background thread that fetches the current book's volumes and flattens their chapters, in volume
 * order, into the service's shared chapter list. It then signals the service handler so that
 * playback can begin.
 */
package com.ixneren.player.service;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;

import java.util.List;

class LoadChaptersThread extends Thread {

    final PlayerService service;

    LoadChaptersThread(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void run() {
        List<Volume> volumes = VolumeRepository.getVolumes(service.playInfo.getBookId());
        // A null result sends no message, so chaptersReady stays false and navigation keeps
        // reporting that the chapters are not ready.
        if (volumes != null) {
            for (Volume v : volumes) {
                for (Chapter c : v.getChapters()) {
                    service.chapters.add(c);
                }
            }
            // 通知章节列表加载完成
            service.handler.sendEmptyMessage(100);
        }
    }

}
