/*
 * Pairs the aggregated-ad MVP interfaces: the presenter is asked for ads by advId, and the view
 * receives the resulting list.
 */
package com.zalratec.utils.admvp;

import com.ixneren.ads.bean.AdvertData;
import com.cysanor.freebook.mvpbase.base.mvp.MvpPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;

import java.util.ArrayList;

public class AggergationContract {
    public interface AggergationPresenterApi extends MvpPresenter {
        public void getAggergationAds(String advId);
    }

    public interface AggergationViewApi extends MvpView {
        public void resultAggergationAds(ArrayList<AdvertData> ads);
    }
}
