/*
 * Switches the slide panel to the right tab, which is page 1 of the pager (the bookmark page), and
 * reports the click to analytics.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookMarkTabClickListener implements View.OnClickListener {
    final SlideIndicator controller;

    BookMarkTabClickListener(SlideIndicator c){
        controller = c;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the tab that is already selected only records the click; the indicator and page
        // are left alone.
        if ( controller.currentTab == SlideIndicator.TAB_RIGHT ){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The indicator is updated even when no pager is attached; the page change needs
        // viewPager.
        controller.selectTab(SlideIndicator.TAB_RIGHT);
        if ( controller.viewPager != null )
            controller.viewPager.setCurrentItem(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
