package com.ixneren.reader.ui.view;

/**
 * Runnable that sets the web view controller's enabled flag to the value given at construction;
 * any exception from setEnabled is printed and swallowed, so it never reaches the posting thread.
 */
class EnableWebViewRunnable implements Runnable {
   final  boolean enabled;
    final WebViewController controller;

    EnableWebViewRunnable(WebViewController controller, boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        try {
            if (this.enabled) {
                this.controller.setEnabled(true);
            } else {
                this.controller.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
