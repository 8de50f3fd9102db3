package com.ixneren.reader.index.newboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * A row of radio buttons, one per label; the checked one is highlighted and reported with its
 * position (each button's id is its position).
 */
public class SegmentView extends RadioGroup {
    SegmentCheckListener listener;
    Drawable normalBackground;
    Drawable selectedBackground;

    /** Told which label was checked. */
    public interface SegmentCheckListener {
        void onItemChecked(RadioButton radioButton, int position, String label);

        default void onSegmentSelected(RadioButton radioButton, int checkedId, String label) {
            onItemChecked(radioButton, checkedId, label);
        }
    }

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float radius = 12 * context.getResources().getDisplayMetrics().density;
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(Color.parseColor("#F5F5F5"));
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(radius);
        selected.setColor(Color.parseColor("#FFE9E0"));
        normalBackground = normal;
        selectedBackground = selected;
        setOnCheckedChangeListener(new com.ixneren.reader.index.newboard.view.SegmentCheckListener(this));
    }

    public void setOnItemCheckedListener(SegmentCheckListener listener) {
        this.listener = listener;
    }

    /** Replaces the buttons with one per label and checks the first. */
    public void setItems(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(i);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            button.setText(labels.get(i));
            button.setBackground(normalBackground);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (!labels.isEmpty()) {
            check(0);
        }
    }
}
