package com.ixneren.reader.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/** A ViewPager that, while a page is dragged sideways, keeps an enclosing pull-to-refresh from starting. */
public class CommonCustomViewPager extends ViewPager {
    private boolean swipeRefreshEnabledLock;

    public CommonCustomViewPager(Context context) {
        super(context);
    }

    public CommonCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** lock: whether the enclosing refresh may be switched back on after a drag. */
    public void setSwipeRefreshEnabledLock(boolean lock) {
        this.swipeRefreshEnabledLock = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        SwipeRefreshLayout refresh = findRefresh();
        if (refresh != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                refresh.setEnabled(false);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                refresh.setEnabled(swipeRefreshEnabledLock);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private SwipeRefreshLayout findRefresh() {
        ViewParent p = getParent();
        while (p != null) {
            if (p instanceof SwipeRefreshLayout) {
                return (SwipeRefreshLayout) p;
            }
            p = p.getParent();
        }
        return null;
    }
}
