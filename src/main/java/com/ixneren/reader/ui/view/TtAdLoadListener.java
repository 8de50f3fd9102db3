package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.view.View;

import com.comm.advert.AdClickListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.fragment.BookShelfFragment;

/** The rendered SDK ad in a shelf cell: a click is reported; a dismissed ad leaves the shelf. */
class TtAdLoadListener implements AdClickListener {
    final ShelfBooksGridAdatper.AdViewHolder holder;
    final AdvertData data;

    TtAdLoadListener(ShelfBooksGridAdatper.AdViewHolder holder, AdvertData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (view.getContext() instanceof Activity) {
            AdvertReporter.reportClick((Activity) view.getContext(), data.getAdvId(), data);
        }
    }

    @Override
    public void onAdDismissed() {
        View v = holder.itemView;
        if (v.getContext() instanceof android.support.v4.app.FragmentActivity) {
            android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) v.getContext())
                    .getSupportFragmentManager().findFragmentByTag("BOOKSHELF");
            if (f instanceof BookShelfFragment) {
                ((BookShelfFragment) f).removeAdvert();
            }
        }
    }
}
