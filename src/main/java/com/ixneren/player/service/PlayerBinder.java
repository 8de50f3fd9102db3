package com.ixneren.player.service;

import android.os.Binder;

/**
 * Local binder handing PlayerService to PlayerServiceController.
 */
class PlayerBinder extends Binder {
    private final PlayerService service;

    PlayerBinder(PlayerService service) {
        this.service = service;
    }

    PlayerService getService() {
        return service;
    }
}
