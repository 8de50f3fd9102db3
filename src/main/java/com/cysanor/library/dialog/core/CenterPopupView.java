package com.cysanor.library.dialog.core;

import android.content.Context;
import android.view.Gravity;

/** Content centered on the screen, at most 80% of the screen wide unless getMaxWidth() says otherwise. */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected int getContainerGravity() {
        return Gravity.CENTER;
    }
}
