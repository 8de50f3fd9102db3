/*
 * Forwards ViewPager page selections to SlideIndicator, mapping page 0 to the left tab and every
 * other page to the right tab.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.support.v4.view.ViewPager;

class SlideIndicatorPageListener implements ViewPager.OnPageChangeListener {
    final SlideIndicator indicator;

    SlideIndicatorPageListener(SlideIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Scroll callbacks are ignored, so the indicator moves only when a page is finally selected
     * and not while dragging.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0){
            indicator.selectTab(SlideIndicator.TAB_LEFT);
        }else {
            indicator.selectTab(SlideIndicator.TAB_RIGHT);
        }
    }
}
