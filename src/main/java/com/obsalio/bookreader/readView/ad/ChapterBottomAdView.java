/*
 * A ChapterAdView whose setAdVisible first sets this view's background colour from StyleManager
 * for the given type string, and then applies the normal slot visibility rules.
 */
package com.obsalio.bookreader.readView.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.obsalio.bookreader.manager.style.StyleManager;

public class ChapterBottomAdView extends ChapterAdView {

    public ChapterBottomAdView(Context context) {
        super(context);
    }

    public ChapterBottomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChapterBottomAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdVisible(String type, boolean isVisiable) {
        setBackgroundColor(StyleManager.getBottomAdBg(type));
        super.setAdVisible(type, isVisiable);
    }

}
