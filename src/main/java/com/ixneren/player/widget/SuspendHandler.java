package com.ixneren.player.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 from ChapterLoadThread: the view's chapter list is complete.
 */
class SuspendHandler extends Handler {
    final PlayerSuspendControllerView view;

    SuspendHandler(PlayerSuspendControllerView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.chaptersLoaded = true;
        }
    }
}
