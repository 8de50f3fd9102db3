package com.ixneren.reader.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a full-screen page's content above the soft keyboard: the content's height follows the
 * visible part of the window.
 */
public final class WindowHeightFixer implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View child;
    private final ViewGroup.LayoutParams params;
    private int usableHeightPrevious;

    private WindowHeightFixer(View child) {
        this.child = child;
        this.params = child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /** content: the activity's content view (android.R.id.content). */
    public static void attach(View content) {
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new WindowHeightFixer(((ViewGroup) content).getChildAt(0));
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        if (usableHeight != usableHeightPrevious && params != null) {
            int full = child.getRootView().getHeight();
            int hidden = full - usableHeight;
            params.height = hidden > full / 4 ? full - hidden : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
