package com.ixneren.reader.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The recommended search words, three to a row; a tap hands the RecommendItem to the callback. */
public class SearchHotWords extends LinearLayout {
    private static final int WORDS_PER_ROW = 3;
    private HotWordListener listener;

    /** Told which recommended word was tapped. */
    public interface HotWordListener {
        void onItemClick(Object target);
    }

    public SearchHotWords(Context context) {
        this(context, null);
    }

    public SearchHotWords(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(HotWordListener listener) {
        this.listener = listener;
    }

    public void setHotWord(List<RecommendItem> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % WORDS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final RecommendItem item = items.get(i);
            TextView word = new TextView(getContext());
            word.setText(item.getName());
            word.setSingleLine();
            word.setGravity(Gravity.CENTER);
            word.setPadding(pad, pad, pad, pad);
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            row.addView(word, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
