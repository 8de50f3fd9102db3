/*
 * Receives the bind result for PlayerServiceController and stores in the controller the
 * PlayerBinder that PlayerService.onBind returns.
 */
package com.ixneren.player.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionListener implements ServiceConnection {

    final PlayerServiceController controller;

    ServiceConnectionListener(PlayerServiceController playerServiceController) {
        controller = playerServiceController;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        controller.binder = (PlayerBinder) service;
    }

    /**
     * A disconnect leaves controller.binder unchanged.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
