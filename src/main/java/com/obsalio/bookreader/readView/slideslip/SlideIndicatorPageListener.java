package com.obsalio.bookreader.readView.slideslip;

import android.support.v4.view.ViewPager;

/**
 * Routes ViewPager page changes to the indicator so a swipe moves the underline just like a tap
 * does.
 */
class SlideIndicatorPageListener implements ViewPager.OnPageChangeListener {
    final SlideIndicator indicator;

    SlideIndicatorPageListener(SlideIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 0 maps to the left tab, and every other page index maps to the right tab.
        if (i == 0){
            indicator.selectTab(SlideIndicator.TAB_LEFT);
        }else {
            indicator.selectTab(SlideIndicator.TAB_RIGHT);
        }
    }
}
