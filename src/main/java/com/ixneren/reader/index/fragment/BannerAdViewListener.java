package com.ixneren.reader.index.fragment;

import com.ixneren.ads.listener.AdViewListener;

/** The rankings page's banner ad counts as visible only while the page is shown. */
class BannerAdViewListener implements AdViewListener {
    final RankingsFragment fragment;

    BannerAdViewListener(RankingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isAdVisible() {
        return !fragment.isHidden();
    }
}
