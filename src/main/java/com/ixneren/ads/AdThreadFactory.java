package com.ixneren.ads;

import java.util.concurrent.ThreadFactory;

/**
 * Thread of the ad download queue: a named background daemon thread.
 */
class AdThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "ad-download");
        thread.setDaemon(true);
        return thread;
    }
}
