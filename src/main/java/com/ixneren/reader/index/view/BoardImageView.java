package com.ixneren.reader.index.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** A board picture (banner, special, stack cover) that shows a plain placeholder until its image arrives. */
public class BoardImageView extends AppCompatImageView {
    private static final int BIG_PLACEHOLDER = Color.parseColor("#EEEEEE");
    private static final int SMALL_PLACEHOLDER = Color.parseColor("#F5F5F5");

    public BoardImageView(Context context) {
        this(context, null);
    }

    public BoardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the placeholder: the darker one for big banners. */
    public void setImageDefault(boolean big) {
        setImageDrawable(new ColorDrawable(big ? BIG_PLACEHOLDER : SMALL_PLACEHOLDER));
    }
}
