package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;

/** A tap on a shelf ad's cover (an ADX ad): the click is reported for the ad's slot. */
class AdxClickListener implements View.OnClickListener {
    final ShelfBooksGridAdatper.AdViewHolder holder;
    final Object ad;
    final AdvertData data;

    AdxClickListener(ShelfBooksGridAdatper.AdViewHolder holder, Object ad, AdvertData data) {
        this.holder = holder;
        this.ad = ad;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (v.getContext() instanceof Activity) {
            AdvertReporter.reportClick((Activity) v.getContext(), data.getAdvId(), data);
        }
    }
}
