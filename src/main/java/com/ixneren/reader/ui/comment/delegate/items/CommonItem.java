package com.ixneren.reader.ui.comment.delegate.items;

import com.ixneren.reader.ui.comment.delegate.holder.DelegateViewHolder;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A list section: one row per element of its data. Subclasses bind a row in either convert form. */
public class CommonItem<T> extends DelegateItem {
    protected List<T> data = new ArrayList<>();

    public CommonItem(int layoutId) {
        super(layoutId);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void bind(LoadMoreViewHolder holder, int position) {
        convert(holder, position, 0, data.get(position));
    }

    protected void convert(LoadMoreViewHolder holder, int position, int viewType, T item) {
        convert((DelegateViewHolder) holder, position, viewType, item);
    }

    protected void convert(DelegateViewHolder holder, int position, int viewType, T item) {
    }

    /** Redraws the list this section is in. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
