/*
 * Forwards an ad click to the fragment's onAdClicked, then posts a message with what = 4096 and
 * the ad id as obj to the fragment's handler, to arrive two seconds later.
 */
package com.ixneren.reader.index.fragment;

import android.os.Message;
import android.view.View;

import com.ixneren.ads.view.StoreAdView;

class AdClickListener implements StoreAdView.OnAdClickListener {

    final BookStoreChildFragment fragment;

    AdClickListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClick(View view, String adId) {
        this.fragment.onAdClicked(adId);
        Message msg = Message.obtain();
        msg.obj = adId;
        msg.what = 4096;
        fragment.handler.sendMessageDelayed(msg, 2000L);
    }
}
