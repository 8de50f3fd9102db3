package com.cysanor.library.dialog.core;

import android.content.Context;
import android.view.Gravity;

/** Content anchored to the bottom edge, full width. */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContainerGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected int getContainerWidth() {
        return LayoutParams.MATCH_PARENT;
    }
}
