/*
 * Deferred task that has the board adapter load clicked ads, and skips that call while the
 * adapter's paused flag is set.
 */
package com.ixneren.reader.index.adapter;

class LoadAdsRunnable implements Runnable {
    final BoardAdapter mAdapter;

    LoadAdsRunnable(BoardAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void run() {
        if (!mAdapter.isPaused) {
            mAdapter.doLoadClickedAds();
        }
    }
}
