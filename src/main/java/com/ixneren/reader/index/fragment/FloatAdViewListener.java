package com.ixneren.reader.index.fragment;

import com.ixneren.ads.listener.AdViewListener;

/** The rankings page's floating ad counts as visible only while the page is shown. */
class FloatAdViewListener implements AdViewListener {
    final RankingsFragment fragment;

    FloatAdViewListener(RankingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isAdVisible() {
        return !fragment.isHidden();
    }
}
