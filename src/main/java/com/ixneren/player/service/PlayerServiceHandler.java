/*
 * Handles the service's Handler messages. For the chapters-loaded message (what 100), it marks the
 * chapters ready and then calls play with the values startNewBook stored in playInfo, which now
 * pass play's new-book check.
 */
package com.ixneren.player.service;

import android.os.Handler;
import android.os.Message;

class PlayerServiceHandler extends Handler {

    final PlayerService service;

    PlayerServiceHandler(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 章节列表加载完成
            case 100:
                service.chaptersReady = true;
                service.play(service.playInfo.getBookId(), service.playInfo.getBookName(),
                        service.playInfo.getChapterId(), service.playInfo.getChapterName(),
                        service.playInfo.getChapterIndex(), service.playInfo.getProgress());
                break;
        }
    }

}
