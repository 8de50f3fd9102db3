/*
 * Runnable that requests an ad with a fixed type string for the adapter's current ad id, but only
 * while the network is up and the adapter is not paused.
 */
package com.ixneren.reader.search;

import com.ixneren.ads.AdManager;
import com.ixneren.readerapi.utils.NetworkUtils;

class AdImpressionTask implements Runnable {
    final SearchAdapter adapter;

    AdImpressionTask(SearchAdapter searchAdapter) {
        this.adapter = searchAdapter;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable() && !adapter.isPaused) {
            AdManager.loadAdWithType("GG-66", adapter.mTxtAdCurrId);
        }
    }
}
