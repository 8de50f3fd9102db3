/*
 * Click handler that closes an ad: it empties and hides the container and hides the image view,
 * calls the owner's listener if one is set, then reports the click to the analytics tracking
 * helper.
 */
package com.ixneren.ads.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能：
 * 点击广告关闭广告
 */
class AdViewClickListener implements View.OnClickListener{

    final Object data;
    final ImageView imageView;
    final AdDisplayHelper owner;
    final RelativeLayout container;

    AdViewClickListener(AdDisplayHelper owner, Object ad, RelativeLayout container, ImageView imageView){
        this.owner = owner;
        this.data = ad;
        this.container = container;
        this.imageView = imageView;
    }

    @Override @SensorsDataInstrumented
    public void onClick(View view) {
        Object ad = data;
        container.removeAllViews();
        imageView.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        // owner.listener is read at click time, so a listener set on AdDisplayHelper after this
        // object was built still receives the call.
        if(null != owner.listener){
            owner.listener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
