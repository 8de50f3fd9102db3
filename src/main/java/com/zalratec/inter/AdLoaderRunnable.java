/*
 * Runnable that plays the owning reader callback's video ad, reading its ad loader at run time; it
 * is posted to the UI thread.
 */
package com.zalratec.inter;

class AdLoaderRunnable implements Runnable {

    final ReadSensorDataImpl owner;
    AdLoaderRunnable(final ReadSensorDataImpl ownerParam){
        super();
        this.owner = ownerParam;
    }

    @Override
    public void run() {
        owner.adLoader.showVideo();
    }
}
