/*
 * Forwards a finished ad list from AdManager to the presenter's view, and ignores single-ad
 * results.
 */
package com.zalratec.utils.admvp;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

import java.util.ArrayList;

class AggergationAdsCallback implements AdManager.AdListListener {
    final AggergationPresenter presenter;

    AggergationAdsCallback(AggergationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdLoaded(AdvertData advertData) {

    }

    @Override
    public void onAdListLoaded(ArrayList<AdvertData> dataList) {
        // A list that arrives with no view attached is dropped; an attached view must implement
        // AggergationViewApi for the cast below.
        if (presenter.mRootView == null) return;

        ((AggergationContract.AggergationViewApi) presenter.mRootView).resultAggergationAds(dataList);
    }
}
