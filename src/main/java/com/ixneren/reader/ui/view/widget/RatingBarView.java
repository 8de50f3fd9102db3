package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars; when clickable, a tap sets the rating (1-5) and tells the listener. */
public class RatingBarView extends LinearLayout {

    public interface OnRatingListener {
        void onRating(Object bindObject, int ratingScore);
    }

    private static final int STAR_COUNT = 5;
    private final TextView[] stars = new TextView[STAR_COUNT];
    private boolean mClickable;
    private Object bindObject;
    private int rating;
    private OnRatingListener listener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int score = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable) {
                        return;
                    }
                    setStar(score);
                    if (listener != null) {
                        listener.onRating(bindObject, score);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        setStar(0);
    }

    public void setStar(int count) {
        rating = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setTextColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
        }
    }

    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setBindObject(Object bindObject) {
        this.bindObject = bindObject;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }
}
