package com.ixneren.ads.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

/**
 * After a marquee ad has been opened, the marquee moves on to its next ad.
 */
class MarqueeAdActionListener implements AdActionListener {
    final MarqueeAdClickListener clickListener;
    final AdvertData data;

    MarqueeAdActionListener(MarqueeAdClickListener clickListener, AdvertData data) {
        this.clickListener = clickListener;
        this.data = data;
    }

    @Override
    public void onAdClick() {
        clickListener.layout.scheduleHide(data.getId());
    }
}
