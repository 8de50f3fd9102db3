package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "hot / new" sort switch above a comment list. */
public class BookCommentHotSwitch extends LinearLayout {
    public static final String TYPE_HOT = "hot";
    public static final String TYPE_NEW = "new";

    public interface HotSwitchCallback {
        void onTabChange(boolean isNew);

        /** The switch by its type name; "new" is the newest-first tab. */
        default void onHotSwitch(String type) {
            onTabChange(TYPE_NEW.equals(type));
        }
    }

    public interface OnSwitchListener {
        void onHotSwitch(String type);
    }

    private final TextView hotView;
    private final TextView newView;
    private boolean isNew;
    private HotSwitchCallback callback;
    private OnSwitchListener switchListener;

    public BookCommentHotSwitch(Context context) {
        this(context, null);
    }

    public BookCommentHotSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hotView = tab(context, "最热", false);
        newView = tab(context, "最新", true);
        update();
    }

    private TextView tab(Context context, String text, final boolean newTab) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(p, p / 2, p, p / 2);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(newTab);
            }
        });
        addView(tv);
        return tv;
    }

    private void update() {
        hotView.setTextColor(isNew ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        newView.setTextColor(isNew ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }

    private void select(boolean newTab) {
        if (isNew == newTab) {
            return;
        }
        isNew = newTab;
        update();
        if (callback != null) {
            callback.onTabChange(newTab);
        }
        if (switchListener != null) {
            switchListener.onHotSwitch(newTab ? TYPE_NEW : TYPE_HOT);
        }
    }

    public void setChangGenderOnListener(HotSwitchCallback callback) {
        this.callback = callback;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
    }
}
