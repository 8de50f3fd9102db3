/*
 * A base popup that opens full width, wraps its content's height, takes touches and has a
 * transparent background; the base animation style is applied only where the constructor asks for
 * it. setContentView puts the caller's view into a FrameLayout wrapper together with a hidden
 * placeholder. Subclasses then find their widgets through findContentView, so setContentView must
 * run before any lookup. Each show override calls PopupWindow first, hides the placeholder only if
 * showing succeeded, and prints and drops any exception instead of passing it on.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.obsalio.bookreaderlibrary.R;

public class ReadMenuBasePopupWindow extends PopupWindow {

    /**
     * Set by both constructors and read by setContentView and by subclasses; after releaseContext
     * it is null.
     */
    protected Context context;
    /**
     * 占位视图
     */
    private View placeholderView;
    /**
     * 为用户内容添加父视图
     */
    private FrameLayout contentContainer;
    private boolean animationEnabled = true;


    public ReadMenuBasePopupWindow(Context context) {
        super(context);
        //应用默认属性
        applyAnimationStyle();
        this.context = context;
        this.setTouchable(true);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // setContentView later reads this WRAP_CONTENT value back through getHeight for its layout
        // params.
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

    }

    /**
     * 用此方法寻找子视图
     */
    protected View findContentView(int id) {
        // Lookups search only the wrapper built by setContentView; calling this before then throws
        // rather than returning null.
        if (contentContainer != null) {
            return contentContainer.findViewById(id);
        } else {
            throw new NullPointerException("please set content view use setContentView(View contentView)");
        }
    }

    /**
     * 应用动画
     */
    protected void applyAnimationStyle() {
        this.setAnimationStyle(R.style.bottom_popwin_ani_style);
    }

    @Override
    public void setContentView(View contentView) {
        contentContainer = new FrameLayout(context);
        // getHeight still returns the WRAP_CONTENT set in the constructor unless setHeight ran in
        // between, so both the wrapper and the content wrap their height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, getHeight());
        contentContainer.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                getHeight());
        contentContainer.addView(contentView, contentContainer.getChildCount(), contentParams);

        // The placeholder is added after the content and starts GONE, so it takes no space.
        placeholderView = new View(context);
        placeholderView.setVisibility(View.GONE);
        contentContainer.addView(placeholderView, contentContainer.getChildCount());
        super.setContentView(contentContainer);
    }

    @Override
    public void showAsDropDown(View anchor) {

        try {
            // If the super call throws, hidePlaceholder is skipped and the error is only printed.
            super.showAsDropDown(anchor);
            hidePlaceholder(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        try {
            super.showAtLocation(parent, gravity, x, y);
            hidePlaceholder(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏占位视图
     */
    protected void hidePlaceholder(Boolean isShow) {
        // Only a true argument does anything; a null container means setContentView has not run,
        // so there is no placeholder to hide.
        if (isShow) {
            if (contentContainer == null) {
                return;
            }
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            super.showAsDropDown(anchor, xoff, yoff);
            hidePlaceholder(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseContext() {
        // Any later code that reads the context field, such as setContentView or a subclass, gets
        // null.
        this.context = null;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        try {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            hidePlaceholder(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReadMenuBasePopupWindow(Context context, boolean isLoadFromTop) {
        super(context);
        //应用默认属性
        if (isLoadFromTop) {
            applyAnimationStyle();
        }
        this.context = context;
        this.setTouchable(true);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

    }
}
