/*
 * Handles a tap on the text ad in a search title row: when the adapter holds an ad, it opens the
 * ad's target, asks the adapter to load an ad again for the same id, and reports the ad as shown.
 * It then records the click with the analytics SDK.
 */
package com.ixneren.reader.search;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.utils.AdUrlUtils;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class AdClickListener implements View.OnClickListener {
    final SearchAdapter.TitleHolder holder;
    AdClickListener(SearchAdapter.TitleHolder titleHolder) {
        this.holder = titleHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (holder.adapter.mTxtAd != null) {
            // A missing network only shows a toast. The ad target is still opened and the reload
            // is still requested.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.showMessageRes(R.string.txt_network_exception);
            }
            AdUrlUtils.openAdTarget((Activity) holder.adapter.mContext, holder.adapter.mTxtAd, null);
            holder.adapter.loadAd(holder.adapter.mTxtAd.getAdvId(), 2000L);
            AdvertReporter.reportShow(null, holder.adapter.mTxtAd.getAdvId(), holder.adapter.mTxtAd);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
