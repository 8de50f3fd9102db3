/*
 * Drives a two-tab header by binding two title views and an indicator view from a root view, then
 * sliding the indicator between two left margins computed from measured widths. Tab changes arrive
 * from click listeners attached to the titles in bindViews, or from a ViewPager through
 * SlideIndicatorPageListener once setViewPager is called. layoutIndicator must run after the views
 * are measured, because selectTab does nothing until it has filled indicatorOffsets. After
 * releaseListeners clears the views, setIndicatorStyle and setIndicatorMargin can no longer be
 * used.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;

public class SlideIndicator {
    /**
     * TAB_LEFT is 1 and TAB_RIGHT keeps the default 0; selectTab treats every id other than
     * TAB_RIGHT as the left tab.
     */
    static int TAB_LEFT = 1;
    static int TAB_RIGHT;
    private TextView titleLeft;
    private TextView titleRight;
    private View indicatorView;
    /**
     * Set by bindViews so that layoutIndicator computes the offsets only once.
     */
    private boolean needsLayout = false;
    /**
     * Index 0 holds the left-tab margin and index 1 the right-tab margin; the array stays null
     * until layoutIndicator runs.
     */
    private int[] indicatorOffsets;
    int currentTab = TAB_LEFT;
    ViewPager viewPager;
    private int selectedColor;
    private int unselectedColor;
    private View rootView;

    public SlideIndicator(View rootView) {
        bindViews(rootView);
    }

    /**
     * Centres the indicator under the left title and places the right position one left-title
     * width further along. For example, a left title 200 px wide and an indicator 40 px wide give
     * 100 - 20 = 80 and 200 + 80 = 280. Before measurement both widths read 0.
     */
    private int[] computeIndicatorOffsets() {
        int arr[] = new int[2];
        int widthLeft = titleLeft.getMeasuredWidth();
        int indicatorWidth = indicatorView.getMeasuredWidth();
        arr[0] = widthLeft / 2 - indicatorWidth / 2;
        arr[1] = widthLeft + arr[0];

        return arr;
    }

    final void updateTextColors() {
        titleLeft.setTextColor(this.currentTab == TAB_RIGHT ? selectedColor : unselectedColor);
        titleRight.setTextColor(this.currentTab != TAB_RIGHT ? selectedColor : unselectedColor);
    }

    /**
     * Runs only on the first call after bindViews; it snaps the indicator to the left offset
     * without animation and resets the current tab.
     */
    protected void layoutIndicator() {
        if (needsLayout) {
            needsLayout = false;
            indicatorOffsets = computeIndicatorOffsets();
            setIndicatorMargin(indicatorOffsets[0]);
            currentTab = TAB_LEFT;
        }
    }

    /**
     * Clears the pager and all view references, so any later call that touches indicatorView
     * fails.
     */
    protected void releaseListeners() {
        if (null != this.viewPager) {
            this.viewPager.addOnPageChangeListener(null);
            this.viewPager = null;
        }
        if (null != this.titleLeft) {
            this.titleLeft.setOnClickListener(null);
            this.titleLeft = null;
        }
        if (null != this.titleRight) {
            this.titleRight.setOnClickListener(null);
            this.titleRight = null;
        }

        indicatorView = null;
    }

    /**
     * Copies the current ConstraintLayout params, re-anchors the indicator under the line view,
     * and applies the new margin so the view is laid out again.
     */
    final void setIndicatorMargin(int marginLeft) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) indicatorView.getLayoutParams());
        params.leftToLeft = R.id.slideslip_function_view;
        params.topToBottom = R.id.view_indicator_line;
        params.leftMargin = marginLeft;
        indicatorView.setLayoutParams(params);
    }

    private void bindViews(View rootView) {
        this.rootView = rootView;
        needsLayout = true;
        titleLeft = rootView.findViewById(R.id.title1);
        titleRight = rootView.findViewById(R.id.title2);
        indicatorView = rootView.findViewById(R.id.indicator_view);

        titleLeft.setOnClickListener(new CatalogueTabClickListener(this));
        titleRight.setOnClickListener(new BookMarkTabClickListener(this));
    }

    /**
     * Animates over 100 ms from the other tab's offset to the chosen tab's offset, so it starts
     * from the opposite position even when that tab is already current. currentTab changes at
     * once, not when the animation ends.
     */
    public void selectTab(final int tabId) {
        if (indicatorOffsets == null) {
            return;
        }
        int from_index;
        int to_index;
        if (tabId == TAB_RIGHT) {
            from_index = 0;
            to_index = 1;
        } else {
            from_index = 1;
            to_index = 0;
        }
        int[] animateInts = {indicatorOffsets[from_index], indicatorOffsets[to_index]};

        ValueAnimator tabAnim = ValueAnimator.ofInt(animateInts);
        tabAnim.setDuration(100);
        tabAnim.addUpdateListener(new SlideAnimationUpdateListener(this));
        tabAnim.addListener(new SlideAnimationEndListener(this));
        tabAnim.start();

        this.currentTab = tabId;
    }

    /**
     * A null pager is ignored; otherwise page selections are forwarded to selectTab.
     */
    public void setViewPager(ViewPager viewPager) {
        if (null == viewPager) {
            return;
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new SlideIndicatorPageListener(this));
    }

    /**
     * Colours are read only while rootView is set, and the indicator background is resolved
     * statically from style. updateTextColors then repaints both titles with those colours.
     */
    public void setIndicatorStyle(String style) {
        if (rootView != null) {
            selectedColor = StyleManager.instance().getCatalogBoldFontColor(rootView.getContext());
            unselectedColor = StyleManager.instance().getCatalogSelectFontColor(rootView.getContext());
        }
        int indicatorResId = StyleManager.getMenuSlidesIndicator(style);
        indicatorView.setBackgroundResource(indicatorResId);
        updateTextColors();
    }
}
