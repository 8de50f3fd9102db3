/*
 * Ad-load callback that passes a loaded advert, with the slot id, extra value and index it was
 * built with, to the host's shared AdSdkLoader.
 */
package com.ixneren.reader.ui.util;

import android.text.TextUtils;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

class AdvertLoadListener implements AdManager.AdListener {
    final H5Android host;
    final String advId;
    final String slotId;
    final String slotExtra;
    final int slotIndex;

    AdvertLoadListener(H5Android host, String advId, String slotId, String slotExtra, int slotIndex) {
        this.host = host;
        this.advId = advId;
        this.slotId = slotId;
        this.slotExtra = slotExtra;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onAdLoaded(AdvertData advertData) {
        if (advertData == null || TextUtils.isEmpty(advertData.getSdkId())) {
            return;
        }

        // Results for any other advert id are dropped, so a listener reacts only to its own
        // request. advId must be non-null or this call throws.
        if (!advId.equals(advertData.getAdvId())) {
            return;
        }
        // The loader is created on first use and then shared through host.mAdSdk by both listener
        // types.
        if (host.mAdSdk == null) {
            host.mAdSdk = new com.ixneren.ads.utils.AdSdkLoader(host.mContext, host.controller);
        }
        host.mAdSdk.load(advertData, slotId, slotExtra, slotIndex);
    }
}
