package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView used as a clickable text button with its own background. */
public class SuperTextView extends TextView {
    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
