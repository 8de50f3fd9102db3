/*
 * Switches the slide panel to the left tab, which is page 0 of the pager (the catalogue page), and
 * reports the click to analytics.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CatalogueTabClickListener implements View.OnClickListener {
    final SlideIndicator controller;

    CatalogueTabClickListener(SlideIndicator c){
        controller = c;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the tab that is already selected only records the click; the indicator and page
        // are left alone.
        if ( controller.currentTab == SlideIndicator.TAB_LEFT ){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The indicator is updated even when no pager is attached; the page change needs
        // viewPager.
        controller.selectTab(SlideIndicator.TAB_LEFT);
        if ( controller.viewPager != null )
            controller.viewPager.setCurrentItem(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
