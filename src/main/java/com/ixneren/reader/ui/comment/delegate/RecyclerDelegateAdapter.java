package com.ixneren.reader.ui.comment.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.DelegateItem;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreItem;

import java.util.ArrayList;
import java.util.List;

/** A list made of sections (headers, lists, footers) in the order they are registered. */
public class RecyclerDelegateAdapter extends RecyclerView.Adapter<LoadMoreViewHolder> {
    private final Context context;
    private final List<DelegateItem> items = new ArrayList<>();

    public RecyclerDelegateAdapter(Context context) {
        this.context = context;
    }

    public RecyclerDelegateAdapter registerItem(DelegateItem item) {
        item.attach(this, context);
        items.add(item);
        notifyDataSetChanged();
        return this;
    }

    private LoadMoreItem footer() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof LoadMoreItem) {
                return (LoadMoreItem) items.get(i);
            }
        }
        return null;
    }

    public void setFooterStatusLoading() {
        LoadMoreItem f = footer();
        if (f != null) {
            f.setCount(1);
            f.showLoading();
        }
    }

    public void setFooterStatusLoadError() {
        LoadMoreItem f = footer();
        if (f != null) {
            f.setCount(1);
            f.showLoadError();
        }
    }

    public void setFooterStatusNoMore() {
        LoadMoreItem f = footer();
        if (f != null) {
            f.setCount(1);
            f.showNoMore();
        }
    }

    public void setFooterStatusGone() {
        LoadMoreItem f = footer();
        if (f != null) {
            f.setCount(0);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (DelegateItem item : items) {
            n += item.getCount();
        }
        return n;
    }

    /** The view type is the index of the section the row belongs to. */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < items.size(); i++) {
            int c = items.get(i).getCount();
            if (position < c) {
                return i;
            }
            position -= c;
        }
        return 0;
    }

    @Override
    public LoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(items.get(viewType).getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(LoadMoreViewHolder holder, int position) {
        for (DelegateItem item : items) {
            int c = item.getCount();
            if (position < c) {
                item.bind(holder, position);
                return;
            }
            position -= c;
        }
    }
}
