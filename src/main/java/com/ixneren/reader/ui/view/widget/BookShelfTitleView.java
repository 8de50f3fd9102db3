package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bookshelf title bar: the "bookshelf" title (or the select-all text in select mode) on the
 * left, and four buttons on the right: 0 more/cancel, 1 history, 2 search, 3 sign-in (with a dot).
 */
public class BookShelfTitleView extends LinearLayout {

    public static abstract class BookShelfTitleCallback {
        public void onButtonClick(int position) {
        }

        public void onEditModeChanged() {
        }

        public void onSelectAllClick() {
        }
    }

    private final TextView mLeftTitleView;
    private final TextView leftTitle2;
    private final TextView[] buttons = new TextView[4];
    private final View tipsDot;
    private BookShelfTitleCallback callback;
    private int moreIconRes;

    public BookShelfTitleView(Context context) {
        this(context, null);
    }

    public BookShelfTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        setPadding(dp(15), 0, dp(8), 0);

        mLeftTitleView = new TextView(context);
        mLeftTitleView.setText("书架");
        mLeftTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mLeftTitleView.setTextColor(Color.parseColor("#333333"));
        addView(mLeftTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        leftTitle2 = new TextView(context);
        leftTitle2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftTitle2.setVisibility(GONE);
        leftTitle2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelectAllClick();
                }
            }
        });
        addView(leftTitle2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(new View(context), new LayoutParams(0, 1, 1f));

        FrameLayout signCell = null;
        for (int i = 0; i < buttons.length; i++) {
            final int pos = i;
            TextView b = new TextView(context);
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            b.setGravity(Gravity.CENTER);
            b.setTextColor(Color.parseColor("#666666"));
            b.setCompoundDrawablePadding(dp(2));
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onButtonClick(pos);
                    }
                }
            });
            buttons[i] = b;
            FrameLayout cell = new FrameLayout(context);
            cell.addView(b, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(10);
            if (i == 3) {
                b.setText("签到");
                signCell = cell;
            }
            // shown right to left: sign-in, search, history, more
            addView(cell, getChildCount() - i, lp);
        }
        tipsDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        tipsDot.setBackground(dot);
        signCell.addView(tipsDot, new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END));
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleBarClickListener(BookShelfTitleCallback callback) {
        this.callback = callback;
    }

    private void setIcon(int index, int resId, String text) {
        TextView b = buttons[index];
        b.setText(text);
        b.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setMoreIcon(int resId, String text) {
        moreIconRes = resId;
        setIcon(0, resId, text);
    }

    public void setHistoryIcon(int resId, String text) {
        setIcon(1, resId, text);
    }

    public void setSearchIcon(int resId, String text) {
        setIcon(2, resId, text);
    }

    /** Button 0 as a plain "cancel" text, for select mode. */
    public void setRightCancleText(String text) {
        buttons[0].setCompoundDrawables(null, null, null, null);
        buttons[0].setText(text);
    }

    /** Button 0 back to the "more" text and icon. */
    public void setRightNormalText(String text) {
        setIcon(0, moreIconRes, text);
    }

    public void setRight2Visibility(int visibility) {
        ((View) buttons[1].getParent()).setVisibility(visibility);
    }

    public void setRight3Visibility(int visibility) {
        ((View) buttons[2].getParent()).setVisibility(visibility);
    }

    public void setRight4Visibility(int visibility) {
        ((View) buttons[3].getParent()).setVisibility(visibility);
    }

    public void hideTipsDot() {
        tipsDot.setVisibility(GONE);
    }

    /** The select-all text; shows it in place of the title. */
    public void setLeftTitle2(String text) {
        leftTitle2.setText(text);
        leftTitle2.setVisibility(VISIBLE);
        mLeftTitleView.setVisibility(GONE);
    }

    public void setLeftVisibility(int visibility) {
        leftTitle2.setVisibility(visibility);
    }

    public TextView getmLeftTitleView() {
        return mLeftTitleView;
    }
}
