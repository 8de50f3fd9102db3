/*
 * Forwards view pager events to CompetitiveAllFragment's magicIndicator so the tab strip follows
 * swipes. On each page selection it also asks the fragment to refresh that page by its group name
 * and records an exposure event.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.view.ViewPager;

import com.ixneren.reader.util.SensorsTracker;

class CompetitivePageChangeListener implements ViewPager.OnPageChangeListener {

    final CompetitiveAllFragment fragment;

    CompetitivePageChangeListener(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        fragment.magicIndicator.onPageScrolled(position, positionOffset,
                positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The tab label at this position serves as the group key for both refreshPage and the
        // tracking event.
        String sGroup = fragment.mStrings.get(position);
        fragment.refreshPage(sGroup, position);
        fragment.magicIndicator.onPageSelected(position);
        // 曝光事件
        SensorsTracker.getInstance().trackPageOnly("boutiqueView", sGroup);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.magicIndicator.onPageScrollStateChanged(state);
    }
}
