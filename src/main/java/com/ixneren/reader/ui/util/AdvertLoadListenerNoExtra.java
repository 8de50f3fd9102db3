/*
 * Same flow as AdvertLoadListener for slots without an extra value: it filters on SDK id and
 * advert id, then loads through the host's shared AdSdkLoader.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

class AdvertLoadListenerNoExtra implements AdManager.AdListener {
    final H5Android host;
    final String advId;
    final String slotId;
    final int slotIndex;

    AdvertLoadListenerNoExtra(H5Android host, String advId, String slotId, int slotIndex) {
        this.host = host;
        this.advId = advId;
        this.slotId = slotId;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onAdLoaded(AdvertData advertData) {
        if (advertData == null || TextUtils.isEmpty(advertData.getSdkId())) {
            return;
        }

        if (!advId.equals(advertData.getAdvId())) {
            return;
        }
        if (host.mAdSdk == null) {
            host.mAdSdk = new com.ixneren.ads.utils.AdSdkLoader(host.mContext, host.controller);
        }
        // Passing null as the slot extra is the only difference from the extra-carrying listener.
        host.mAdSdk.load(advertData, slotId, null, slotIndex);
    }
}
