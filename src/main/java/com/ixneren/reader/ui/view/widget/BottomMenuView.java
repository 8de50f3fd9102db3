package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.fragment.FragmentTabIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The main frame's bottom tab bar: one text tab per item, a red dot tip and a message count. */
public class BottomMenuView extends LinearLayout {

    public interface OnBottomItemClickListener {
        void onItemClick(FragmentTabIndex index);
    }

    /** Told the festival flag from the server, so the host can swap the tab set. */
    public interface RefreshBottomItemListener {
        void onRefresh(String festivalActivities);
    }

    public static class BottomItem {
        public final FragmentTabIndex index;
        public final String title;

        public BottomItem(FragmentTabIndex index, String title) {
            this.index = index;
            this.title = title;
        }
    }

    /** The tab sets: the normal one and the festival one (shown while a festival activity runs). */
    public enum BottomMenu {
        NORMAL("书架", "精选", "福利", "书库", "我的"),
        FESTIVAL("书架", "精选", "福利", "书库", "我的");

        private final List<BottomItem> items;

        BottomMenu(String... titles) {
            FragmentTabIndex[] idx = {FragmentTabIndex.BOOKSHELF, FragmentTabIndex.BOUTIQUE,
                    FragmentTabIndex.WELF_ARE, FragmentTabIndex.BOOK_STACKS, FragmentTabIndex.MY_CENTER};
            List<BottomItem> list = new ArrayList<>();
            for (int i = 0; i < idx.length; i++) {
                list.add(new BottomItem(idx[i], titles[i]));
            }
            items = Collections.unmodifiableList(list);
        }

        /** A non-empty flag other than "0" selects the festival set. */
        public static BottomMenu getCurrentButtom(String festivalActivities) {
            if (TextUtils.isEmpty(festivalActivities) || "0".equals(festivalActivities)) {
                return NORMAL;
            }
            return FESTIVAL;
        }

        public List<BottomItem> getButtomItem() {
            return items;
        }
    }

    private List<BottomItem> items = BottomMenu.NORMAL.getButtomItem();
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<View> tipViews = new ArrayList<>();
    private TextView msgView;
    private OnBottomItemClickListener listener;
    private int checkedPos = -1;
    private int messageCount;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(52));
        refreshItems();
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBottomItem(List<BottomItem> items) {
        if (items != null && !items.isEmpty()) {
            this.items = items;
        }
        refreshItems();
    }

    public void setBottomItemOnClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the current items, keeping the checked tab. */
    public void refreshItems() {
        removeAllViews();
        tabViews.clear();
        tipViews.clear();
        msgView = null;
        for (int i = 0; i < items.size(); i++) {
            final BottomItem item = items.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            TextView tv = new TextView(getContext());
            tv.setText(item.title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(52)));
            View tip = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            tip.setBackground(dot);
            tip.setVisibility(GONE);
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tlp.topMargin = dp(8);
            tlp.leftMargin = dp(18);
            cell.addView(tip, tlp);
            if (item.index == FragmentTabIndex.MY_CENTER) {
                msgView = new TextView(getContext());
                msgView.setTextColor(Color.WHITE);
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                msgView.setGravity(Gravity.CENTER);
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(8));
                bg.setColor(Color.RED);
                msgView.setBackground(bg);
                FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                mlp.topMargin = dp(4);
                mlp.leftMargin = dp(22);
                msgView.setMinWidth(dp(16));
                cell.addView(msgView, mlp);
            }
            final int pos = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(pos, true);
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabViews.add(tv);
            tipViews.add(tip);
        }
        setShowMsg(messageCount);
        updateColors();
    }

    private void updateColors() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == checkedPos ? Color.parseColor("#FF6A3C") : Color.parseColor("#666666"));
        }
    }

    private void select(int pos, boolean notify) {
        if (pos < 0 || pos >= items.size()) {
            return;
        }
        checkedPos = pos;
        updateColors();
        if (notify && listener != null) {
            listener.onItemClick(items.get(pos).index);
        }
    }

    /** Checks the tab of index and tells the listener, as a click would. */
    public void setCheckIndex(FragmentTabIndex index) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).index == index) {
                select(i, true);
                return;
            }
        }
    }

    /** Shows or hides the red dot of the tab at position. */
    public void showTip(int position, boolean show) {
        if (position >= 0 && position < tipViews.size()) {
            tipViews.get(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** The unread message count on the "my" tab; 0 hides it. */
    public void setShowMsg(int count) {
        messageCount = count;
        if (msgView != null) {
            msgView.setText(count > 99 ? "99+" : String.valueOf(count));
            msgView.setVisibility(count > 0 ? VISIBLE : GONE);
        }
    }

}
