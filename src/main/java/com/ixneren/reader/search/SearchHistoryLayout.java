package com.ixneren.reader.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The searched words as rows of tappable words: two rows collapsed, all when showAll. */
public class SearchHistoryLayout extends LinearLayout {
    private static final int WORDS_PER_ROW = 4;
    private static final int COLLAPSED_ROWS = 2;

    HistoryItemListener historyItemListener;

    /** Told which history word was tapped. */
    public interface HistoryItemListener {
        void onItemClick(Object target);
    }

    public SearchHistoryLayout(Context context) {
        this(context, null);
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(HistoryItemListener listener) {
        this.historyItemListener = listener;
    }

    public void setHistory(boolean showAll, List<String> words) {
        removeAllViews();
        if (words == null) {
            return;
        }
        int count = showAll ? words.size() : Math.min(words.size(), WORDS_PER_ROW * COLLAPSED_ROWS);
        LinearLayout row = null;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            if (i % WORDS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView word = new TextView(getContext());
            word.setText(words.get(i));
            word.setSingleLine();
            word.setEllipsize(TextUtils.TruncateAt.END);
            word.setGravity(Gravity.CENTER);
            word.setPadding(pad, pad, pad, pad);
            word.setOnClickListener(new HistoryItemClickListener(this, words.get(i)));
            row.addView(word, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
