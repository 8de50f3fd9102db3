/*
 * Supplies an AdActionListener whose callbacks are all empty and whose constructor ignores its
 * AdLoader. Callers can pass it where a listener is required but no reaction to data, errors or
 * clicks is wanted.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

class EmptyAdListener implements AdActionListener {
    EmptyAdListener(AdLoader host) {
    }

    @Override // com.ixneren.ads.listener.AdActionListener
    public void onAdData(AdvertData vertData) {
    }

    @Override // com.ixneren.ads.listener.AdActionListener
    public void error() {
    }

    @Override // com.ixneren.ads.listener.AdActionListener
    public void onAdClick() {
    }
}
