/*
 * Runs PhoneListener's delayed actions. Message 1000 restarts the shared AudioPlayer after a call
 * ends. Message 1001, the long offhook timeout, clears pausedByCall, so a later idle state no
 * longer resumes playback.
 */
package com.cysanor.player.phonelistener;

import android.os.Handler;
import android.os.Message;

import com.cysanor.player.player.AudioPlayer;

class CallHandler extends Handler {
    final PhoneListener listener;

    CallHandler(PhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                AudioPlayer.getInstance(this.listener.context).start();
                break;
            case 1001:
                this.listener.pausedByCall = false;
        }

    }
}
