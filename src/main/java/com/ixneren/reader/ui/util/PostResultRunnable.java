/*
 * Runnable that passes one stored message to host.controller.postResult on whichever thread runs
 * it.
 */
package com.ixneren.reader.ui.util;

class PostResultRunnable implements Runnable {
    final H5Android host;
    final String message;

    PostResultRunnable(H5Android host, String message) {
        this.host = host;
        this.message = message;
    }

    public void run() {
        host.controller.postResult(message);
    }
}
