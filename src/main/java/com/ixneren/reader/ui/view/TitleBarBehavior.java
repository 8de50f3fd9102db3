package com.ixneren.reader.ui.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/** The app bar behaviour of the main pages: tells a listener each new offset of the app bar. */
public class TitleBarBehavior extends AppBarLayout.Behavior {

    public interface TitleBarOffsetListener {
        default void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        }
    }

    private TitleBarOffsetListener offsetListener;
    private AppBarLayout appBarLayout;

    public TitleBarBehavior() {
    }

    public TitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetListener(TitleBarOffsetListener listener) {
        this.offsetListener = listener;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        this.appBarLayout = abl;
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        boolean changed = super.setTopAndBottomOffset(offset);
        if (changed && offsetListener != null) {
            offsetListener.onOffsetChanged(appBarLayout, offset);
        }
        return changed;
    }
}
