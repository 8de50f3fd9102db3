package com.cysanor.player.drivebywire;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the receiver's media-button messages: 1 play/pause, 2 next, 3 previous.
 */
class MediaKeyHandler extends Handler {
    final DriveByWireReceiver receiver;

    MediaKeyHandler(DriveByWireReceiver receiver) {
        super(Looper.getMainLooper());
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DriveByWireManagerCenter.getInstance().playOrPause();
                break;
            case 2:
                DriveByWireManagerCenter.getInstance().next();
                break;
            case 3:
                DriveByWireManagerCenter.getInstance().previous();
                break;
        }
    }
}
