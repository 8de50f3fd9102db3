package com.ixneren.reader.ui.comment.delegate.holder;

import android.view.View;

/** The holder of every row of a {@link com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter}; its setters chain. */
public class LoadMoreViewHolder extends DelegateViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public LoadMoreViewHolder setText(int id, CharSequence text) {
        super.setText(id, text);
        return this;
    }

    @Override
    public LoadMoreViewHolder setVisibility(int id, int visibility) {
        super.setVisibility(id, visibility);
        return this;
    }

    @Override
    public LoadMoreViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        super.setOnClickListener(id, listener);
        return this;
    }
}
