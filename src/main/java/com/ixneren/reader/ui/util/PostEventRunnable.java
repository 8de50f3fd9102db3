/*
 * Runnable that passes one stored message to host.controller.postEvent on whichever thread runs
 * it.
 */
package com.ixneren.reader.ui.util;

class PostEventRunnable implements Runnable {
    final H5Android host;
    final String message;

    PostEventRunnable(H5Android host, String message) {
        this.host = host;
        this.message = message;
    }

    public void run() {
        host.controller.postEvent(message);
    }
}
