package com.ixneren.reader.ui.comment.delegate.items;

import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;

/** A fixed section (header, tab bar, empty row) of count rows (1 unless set) showing one value. */
public abstract class FixItemT<T> extends DelegateItem {
    private int count = 1;
    private T data;

    public FixItemT(int layoutId) {
        super(layoutId);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void bind(LoadMoreViewHolder holder, int position) {
        convert(holder, position, 0, data);
    }

    protected abstract void convert(LoadMoreViewHolder holder, int pos, int orientation, T data);
}
