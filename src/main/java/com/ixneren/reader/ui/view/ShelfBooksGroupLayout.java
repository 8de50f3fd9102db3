package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;

import java.util.ArrayList;
import java.util.List;

/** The open shelf group: its name and its books in a grid, shown over the shelf until hidden. */
public class ShelfBooksGroupLayout extends LinearLayout {

    public interface ShelfGroupListener {
        /** Back was pressed while the group was open in select mode. */
        void onBack();

        /** The group was closed. */
        void onHide();
    }

    private final TextView titleView;
    private final RecyclerView recyclerView;
    private final List<IBook> books = new ArrayList<>();
    private ShelfBooksGridAdatper adapter;
    private ShelfGroupListener listener;
    private ShelfBookGroup group;
    private boolean busy;

    public ShelfBooksGroupLayout(Context context) {
        this(context, null);
    }

    public ShelfBooksGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setShelfGroupLayoutListener(ShelfGroupListener listener) {
        this.listener = listener;
    }

    public void show(ShelfBookGroup group, boolean selectMode) {
        this.group = group;
        titleView.setText(group == null ? "" : group.getGroupName());
        books.clear();
        if (group != null && group.getBooks() != null) {
            books.addAll(group.getBooks());
        }
        if (adapter == null) {
            adapter = new ShelfBooksGridAdatper(getContext(), books, true);
            recyclerView.setAdapter(adapter);
        }
        adapter.setData(books, selectMode);
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        group = null;
        if (listener != null) {
            listener.onHide();
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** The group opens and closes at once, so it is never busy. */
    public boolean isBusy() {
        return busy;
    }

    public void setSelectMode(boolean selectMode) {
        if (adapter != null) {
            adapter.setSelectMode(selectMode);
        }
    }

    /** Reloads the open group's books (after a move or delete). */
    public void notifyDataChanged(boolean selectMode) {
        if (group != null && isShowing()) {
            show(group, selectMode);
        }
    }

    public ShelfBookGroup getShelfGroup() {
        return group;
    }

    /** The row view showing book in the open group, or null when it is not shown. */
    public View getBookItemView(IBook book) {
        int index = books.indexOf(book);
        RecyclerView.ViewHolder holder = index < 0 ? null : recyclerView.findViewHolderForAdapterPosition(index);
        return holder == null ? null : holder.itemView;
    }

    public void setSelection(int position) {
        recyclerView.scrollToPosition(position);
    }
}
