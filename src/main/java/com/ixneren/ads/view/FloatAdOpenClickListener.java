/*
 * Passes the float ad's record to AdUrlUtils with the float view's context, then asks the view to
 * show again after 2000 ms.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlUtils;

/**
 * Opens the float ad's target and restarts the reappearance timer.
 */
class FloatAdOpenClickListener implements View.OnClickListener {
    final AdvtisementFloatView floatView;
    final AdvertData advertData;

    FloatAdOpenClickListener(AdvtisementFloatView floatView, AdvertData advertData) {
        this.floatView = floatView;
        this.advertData = advertData;
    }

    @Override
    public void onClick(View v) {
        // The float view's context must be an Activity for this cast.
        AdUrlUtils.onAdItemClicked((Activity) floatView.context, advertData, null);
        floatView.showWithDelay(2000L);
    }
}
