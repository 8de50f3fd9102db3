/*
 * Click handler for one tab title. It moves CompetitiveAllFragment's view pager, reached through
 * the navigator adapter, to the stored index, then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Tab点击事件
 */
class TabClickListener implements View.OnClickListener {

    final CompetitiveNavigatorAdapter navigatorAdapter;
    final int index;

    TabClickListener(CompetitiveNavigatorAdapter navigatorAdapter, int index) {
        this.navigatorAdapter = navigatorAdapter;
        this.index = index;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        navigatorAdapter.fragment.viewPager.setCurrentItem(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
