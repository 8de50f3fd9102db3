package com.ixneren.reader.index.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/** A row of text tabs, one selected; tapping a tab selects it and tells the listener. */
public class StoreTabBar extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(String name);
    }

    private final LinearLayout container;
    private final List<String> names = new ArrayList<>();
    private String selected;
    private OnTabSelectedListener listener;

    public StoreTabBar(Context context) {
        this(context, null);
    }

    public StoreTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void replaceAll(List<String> data) {
        names.clear();
        if (data != null) {
            names.addAll(data);
        }
        container.removeAllViews();
        int pad = NetworkUtils.dip2px(14);
        for (final String name : names) {
            TextView tab = new TextView(getContext());
            tab.setText(name);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(name);
                    if (listener != null) {
                        listener.onTabSelected(name);
                    }
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        setVisibility(names.isEmpty() ? GONE : VISIBLE);
        updateTabs();
    }

    public void setSelected(String name) {
        selected = name;
        updateTabs();
    }

    public String getSelected() {
        return selected;
    }

    private void updateTabs() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            boolean on = names.get(i).equals(selected);
            tab.setTextColor(on ? Color.parseColor("#FF5A5A") : Color.parseColor("#333333"));
            tab.getPaint().setFakeBoldText(on);
            tab.invalidate();
        }
    }
}
