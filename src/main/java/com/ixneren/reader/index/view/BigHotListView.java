package com.ixneren.reader.index.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBigHotInfo;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.List;

/**
 * The "today's big hot" board: a tab per hot list and, under it, the numbered books of the chosen
 * list (as many as the list's showCount, all when it is 0). A book opens its detail page.
 */
public class BigHotListView extends LinearLayout {
    private final LinearLayout tabRow;
    private final LinearLayout bookColumn;
    private String pageName = "";
    private List<BoardBigHotInfo> lists;
    private int selected;

    public BigHotListView(Context context) {
        this(context, null);
    }

    public BigHotListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bookColumn = new LinearLayout(context);
        bookColumn.setOrientation(VERTICAL);
        addView(bookColumn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setData(List<BoardBigHotInfo> lists, BoardInfo board) {
        this.lists = lists;
        tabRow.removeAllViews();
        bookColumn.removeAllViews();
        if (lists == null || lists.isEmpty()) {
            return;
        }
        int pad = NetworkUtils.dip2px(8);
        for (int i = 0; i < lists.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(lists.get(i).getName());
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            tabRow.addView(tab);
        }
        select(selected < lists.size() ? selected : 0);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            TextView tab = (TextView) tabRow.getChildAt(i);
            tab.setTextColor(i == index ? Color.parseColor("#FF6A3D") : Color.parseColor("#666666"));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == index ? 16 : 14);
        }
        bookColumn.removeAllViews();
        BoardBigHotInfo list = lists.get(index);
        List<BoardBookInfo> books = list.getBooks();
        if (books == null) {
            return;
        }
        int count = list.getShowCount() > 0 ? Math.min(list.getShowCount(), books.size()) : books.size();
        int pad = NetworkUtils.dip2px(8);
        for (int i = 0; i < count; i++) {
            final BoardBookInfo book = books.get(i);
            TextView row = new TextView(getContext());
            row.setText((i + 1) + "  " + book.getName() + "  " + (book.getAuthor() == null ? "" : book.getAuthor()));
            row.setSingleLine();
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReaderNavigator.openBookDetailForBook(getContext(), book, pageName);
                }
            });
            bookColumn.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
