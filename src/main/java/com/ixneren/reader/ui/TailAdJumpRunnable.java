package com.ixneren.reader.ui;

/** Leaves the tail ad screen, back to the page the user returned to; runs at most once. */
class TailAdJumpRunnable implements Runnable {
    final TailAdFlashActivity activity;

    TailAdJumpRunnable(TailAdFlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
