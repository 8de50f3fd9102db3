package com.ixneren.reader.ui.comment.delegate.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** A row holder that finds (and keeps) its views by id. */
public class DelegateViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public DelegateViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public DelegateViewHolder setText(int id, CharSequence text) {
        View v = getView(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        return this;
    }

    public DelegateViewHolder setVisibility(int id, int visibility) {
        View v = getView(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
        return this;
    }

    public DelegateViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View v = getView(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
        return this;
    }
}
