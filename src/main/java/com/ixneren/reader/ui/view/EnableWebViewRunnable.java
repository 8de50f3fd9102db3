package com.ixneren.reader.ui.view;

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
                this.controller.setEnabled(false);
            } else {
                this.controller.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
