package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The search box look-alike in a title bar: a rounded grey field showing a hint (the hot word). */
public class TitleInputView extends TextView {
    private static final String DEFAULT_HINT = "搜索书名/作者";

    public TitleInputView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TitleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    /** darkStyle draws the field for a dark title bar. */
    public TitleInputView(Context context, boolean darkStyle) {
        super(context);
        init(darkStyle);
    }

    private void init(boolean darkStyle) {
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * d);
        bg.setColor(darkStyle ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F2F2F2"));
        setBackground(bg);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding((int) (12 * d), 0, (int) (12 * d), 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSingleLine(true);
        setHintTextColor(darkStyle ? Color.WHITE : Color.parseColor("#999999"));
        setHint(DEFAULT_HINT);
        // clicks go to the title bar's centre area
        setClickable(false);
        setDuplicateParentStateEnabled(true);
    }

    /** Shows hint, or the default hint when it is empty and useDefault is set. */
    public void setHint(String hint, boolean useDefault) {
        if (hint == null || hint.trim().isEmpty()) {
            if (useDefault) {
                setHint(DEFAULT_HINT);
            }
            return;
        }
        setHint(hint);
    }
}
