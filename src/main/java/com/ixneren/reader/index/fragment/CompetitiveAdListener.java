/*
 * Ad callback for CompetitiveAllFragment that allows an ad to show only while the fragment is not
 * hidden; show and close events are ignored.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.ads.listener.AdCallback;

class CompetitiveAdListener implements AdCallback {

    final CompetitiveAllFragment fragment;

    CompetitiveAdListener(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public boolean shouldShow() {
        return !fragment.isHidden();
    }

}
