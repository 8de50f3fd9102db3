package com.cysanor.player.drivebywire;

/**
 * Headset (wire control) commands passed on by DriveByWireManagerCenter.
 */
public interface DriveByWireCallback {
    void playOrPause();

    void next();

    void previous();
}
