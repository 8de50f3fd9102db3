package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Looper;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.AdLoadListener;

/** A loaded API ad for a shelf banner slot is put into the banner (on the main thread). */
class TtAdLoadCallback implements AdLoadListener {
    final BookShelfBannerView view;
    final AdvertData data;

    TtAdLoadCallback(BookShelfBannerView view, AdvertData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onAdLoaded(final AdItem ad, int code) {
        if (ad == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BookShelfBannerView.addOrUpdateAdFor(view, data, ad);
            }
        });
    }
}
