package com.obsalio.bookreader.readView.slideslip;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the side panel (catalogue and bookmarks tabs).
 */
public class SlideslipViewPager extends ViewPager {
    public SlideslipViewPager(Context context) {
        super(context);
    }

    public SlideslipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
