package com.ixneren.player.manager;

import android.content.Context;

/**
 * Told by PlayerSuspendControllerManagerCenter which book plays (to show the floating controller)
 * and when listening is closed.
 */
public interface BookPlayListener {
    void onBookPlay(Context context, String bookId, String coverUrl);

    void onPlayClose();
}
