package com.zalratec.utils.admvp;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.ads.AdManager;

/**
 * Loads the list of aggregation ads of a slot and hands it to the view.
 */
public class AggergationPresenter extends BasePresenter<AggergationContract.AggergationViewApi>
        implements AggergationContract.AggergationPresenterApi {

    @Override
    protected String getHttpTag() {
        return getClass().getName();
    }

    @Override
    protected String getHttpUrl() {
        return "";
    }

    @Override
    public void getAggergationAds(String advId) {
        AdManager.loadAdAsync(advId, new AggergationAdsCallback(this));
    }
}
