/*
 * Receives the loader's completion message on the dialog's thread and, for code 1 only, refreshes
 * the chapter list.
 */
package com.ixneren.player.dialog;

import android.os.Handler;
import android.os.Message;

class VolumeRefreshHandler extends Handler {
    final PlayerVolumeDialog dialog;

    VolumeRefreshHandler(PlayerVolumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            dialog.refreshList();
        }
    }
}
