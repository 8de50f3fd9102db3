/*
 * Handles a tap on the float ad image by working on its AdvtisementFloatView: the date it saves in
 * the view's shared settings marks the ad as used today, and the tab switch needs the view's
 * context to be a FrameActivity. The view's animation is refreshed before the tab changes.
 */
package com.ixneren.ads.view;

import android.view.View;
import android.widget.ImageView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores today's date, updates the float view, switches to the
 * "make money" tab, reports the ad and restarts the reappearance timer.
 */
class FloatAdDateClickListener implements View.OnClickListener {
    final AdvtisementFloatView floatView;
    final ImageView imageView;
    final AdvertData advertData;
    final String adPosition;

    FloatAdDateClickListener(AdvtisementFloatView floatView, ImageView imageView,
                             AdvertData advertData, String adPosition) {
        this.floatView = floatView;
        this.imageView = imageView;
        this.advertData = advertData;
        this.adPosition = adPosition;
    }

    @Override
    public void onClick(View v) {
        // Date text in the yyyy-MM-dd pattern, using the device's default locale and time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        floatView.adSettings.setFloatAdDate(today);
        floatView.updateAnimation(imageView);
        ((FrameActivity) floatView.context).setCurrentView(FragmentTabIndex.MAKE_MONEY);
        // The click is reported only when an ad record exists; the tab switch and the timer run
        // either way.
        if (advertData != null) {
            AdvertReporter.reportClick(null, adPosition, advertData);
        }
        // Restarts the float view's reappearance timer at 2000 ms.
        floatView.showWithDelay(2000L);
    }
}
