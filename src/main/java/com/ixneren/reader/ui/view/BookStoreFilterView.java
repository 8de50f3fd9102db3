package com.ixneren.reader.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiadu.book.R;

/**
 * The book store category filter: rows of sort (hot/new/score), sub-category and status
 * (all/finished/ongoing) buttons, and a one-line summary bar shown when the list is scrolled.
 * States: 1 filter without categories, 2 with categories, 3 summary tapped (expand), 4 collapse
 * to the summary bar, 5 show the full filter.
 */
public class BookStoreFilterView extends LinearLayout {

    public interface OnBookStoreCheckedListener {
        void onChecked(int sortType, int thirdCateId, int bookStatus);
    }

    /** The older form of the listener (sort, second sort, status, the chosen category's name). */
    public interface FilterViewListener {
        void onFilterChanged(int sort, int sort2, int status, String genreText);
    }

    final LinearLayout topLayout;
    final LinearLayout contentLayout;
    private final TextView summaryView;
    private final LinearLayout sortRow;
    private final LinearLayout typeRow;
    private final View typeScroll;
    private final LinearLayout statusRow;
    private OnBookStoreCheckedListener checkedListener;
    private int sortType = 1;
    private int thirdCateId = 0;
    private int bookStatus = 0;
    private SparseArray<String> types = new SparseArray<>();

    public BookStoreFilterView(Context context) {
        this(context, null);
    }

    public BookStoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        topLayout = new LinearLayout(context);
        topLayout.setId(R.id.layout_top);
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setVisibility(GONE);
        summaryView = new TextView(context);
        summaryView.setPadding(0, dp(10), 0, dp(10));
        topLayout.addView(summaryView);
        topLayout.setOnClickListener(new BookStoreFilterTopClickListener(this));
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setOnClickListener(new BookStoreFilterClickListener(this));
        sortRow = row(context);
        contentLayout.addView(sortRow);
        typeRow = row(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.addView(typeRow);
        typeScroll = scroll;
        contentLayout.addView(scroll);
        statusRow = row(context);
        contentLayout.addView(statusRow);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rebuild();
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setPadding(dp(10), dp(6), dp(10), dp(6));
        return row;
    }

    private void addButton(LinearLayout row, String text, boolean checked, OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding(dp(10), dp(4), dp(10), dp(4));
        tv.setTextColor(checked ? Color.parseColor("#FF6A3C") : Color.parseColor("#666666"));
        tv.setOnClickListener(l);
        row.addView(tv);
    }

    private void rebuild() {
        sortRow.removeAllViews();
        String[] sorts = {getContext().getString(R.string.book_store_hot), getContext().getString(R.string.book_store_newest), "评分"};
        for (int i = 0; i < sorts.length; i++) {
            final int value = i + 1;
            addButton(sortRow, sorts[i], sortType == value, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortType = value;
                    changed();
                }
            });
        }
        typeRow.removeAllViews();
        for (int i = 0; i < types.size(); i++) {
            final int id = types.keyAt(i);
            addButton(typeRow, types.valueAt(i), thirdCateId == id, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    thirdCateId = id;
                    changed();
                }
            });
        }
        statusRow.removeAllViews();
        int[] statuses = {0, 3, 1};
        String[] names = {getContext().getString(R.string.book_store_all), getContext().getString(R.string.book_store_end),
                getContext().getString(R.string.book_store_serialization)};
        for (int i = 0; i < statuses.length; i++) {
            final int value = statuses[i];
            addButton(statusRow, names[i], bookStatus == value, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookStatus = value;
                    changed();
                }
            });
        }
        String type = types.get(thirdCateId);
        summaryView.setText((sortType == 1 ? getContext().getString(R.string.book_store_hot)
                : sortType == 2 ? getContext().getString(R.string.book_store_newest) : "评分")
                + (type == null ? "" : " · " + type));
    }

    private void changed() {
        rebuild();
        if (checkedListener != null) {
            checkedListener.onChecked(sortType, thirdCateId, bookStatus);
        }
    }

    public void setOnBookStoreCheckedListener(OnBookStoreCheckedListener listener) {
        this.checkedListener = listener;
    }

    /** The sub-category buttons: id to name (0 is "all"). */
    public void setTypeFilterButton(SparseArray<String> map) {
        types = map == null ? new SparseArray<String>() : map;
        rebuild();
    }

    public void setCheckedFilter(int sortType, int thirdCateId, int bookStatus) {
        this.sortType = sortType;
        this.thirdCateId = thirdCateId;
        this.bookStatus = bookStatus;
        rebuild();
    }

    public void setState(int state) {
        switch (state) {
            case 1:
                typeScroll.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                topLayout.setVisibility(GONE);
                break;
            case 2:
                typeScroll.setVisibility(VISIBLE);
                contentLayout.setVisibility(VISIBLE);
                topLayout.setVisibility(GONE);
                break;
            case 3:
                ObjectAnimator swap = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
                swap.addListener(new BookStoreFilterSwapListener(this));
                swap.setDuration(200).start();
                break;
            case 4:
                if (contentLayout.getVisibility() == VISIBLE) {
                    ObjectAnimator hide = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f);
                    hide.addListener(new BookStoreFilterHideListener(this));
                    hide.setDuration(200).start();
                }
                topLayout.setVisibility(VISIBLE);
                break;
            case 5:
                topLayout.setVisibility(GONE);
                contentLayout.setAlpha(1f);
                contentLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
