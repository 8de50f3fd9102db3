package com.cysanor.library.dialog.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;

/** A ProgressBar with a title below it; the layout, when given, must hold a ProgressBar and a TextView. */
public class LoadingPopupView extends CenterPopupView {

    private final int layoutId;
    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        ViewGroup content = (ViewGroup) getChildAt(0);
        if (layoutId == 0) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new ProgressBar(getContext()));
            box.addView(new TextView(getContext()));
            content.addView(box);
        }
        ProgressBar progressBar = find(content, ProgressBar.class);
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        titleView = find(content, TextView.class);
        applyTitle();
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        applyTitle();
        return this;
    }

    private void applyTitle() {
        if (titleView != null && title != null) {
            titleView.setText(title);
            titleView.setVisibility(title.length() == 0 ? GONE : VISIBLE);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
