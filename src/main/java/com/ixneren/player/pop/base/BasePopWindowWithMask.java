package com.ixneren.player.pop.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that dims the activity behind it while it is shown. Subclasses give the content view
 * and size, and recolour it for the current theme on each show.
 */
public abstract class BasePopWindowWithMask extends PopupWindow {
    private static final float MASK_ALPHA = 0.6f;
    protected Context context;

    public BasePopWindowWithMask(Context context) {
        super(context);
        this.context = context;
        setContentView(createContentView());
        setWidth(getPopWidth());
        setHeight(getPopHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract View createContentView();

    protected abstract int getPopWidth();

    protected abstract int getPopHeight();

    /** Recolours the content for day or night mode; called before each show. */
    protected void updateTheme() {
    }

    private void setMask(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        updateTheme();
        setMask(MASK_ALPHA);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        updateTheme();
        setMask(MASK_ALPHA);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        setMask(1f);
        super.dismiss();
    }
}
