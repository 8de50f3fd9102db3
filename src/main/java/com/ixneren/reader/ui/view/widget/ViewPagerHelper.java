package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** Sets how long a ViewPager takes to slide to the next page (for carousels). */
public final class ViewPagerHelper {
    private static final int DEFAULT_DURATION = 800;

    private ViewPagerHelper() {
    }

    private static class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    public static void setScrollDuration(ViewPager viewPager, int durationMs) {
        if (viewPager == null) {
            return;
        }
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedDurationScroller(viewPager.getContext(), new DecelerateInterpolator(), durationMs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void configure(ViewPager viewPager) {
        setScrollDuration(viewPager, DEFAULT_DURATION);
    }

    public static void setup(ViewPager viewPager) {
        setScrollDuration(viewPager, DEFAULT_DURATION);
    }
}
