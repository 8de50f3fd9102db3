package com.ixneren.reader.ui.comment.delegate.items;

import android.content.Context;

import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;

/** One section of a delegate list: a run of rows drawn from one layout. */
public abstract class DelegateItem {
    public Context context;
    protected RecyclerDelegateAdapter adapter;
    private final int layoutId;

    protected DelegateItem(int layoutId) {
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** Called when the section joins an adapter. */
    public void attach(RecyclerDelegateAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    public abstract int getCount();

    /** Binds row position (within this section). */
    public abstract void bind(LoadMoreViewHolder holder, int position);
}
