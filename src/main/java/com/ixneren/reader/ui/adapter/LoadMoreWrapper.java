package com.ixneren.reader.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Adds a "load more" footer row (view type 2) under another adapter's rows. */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = 2;
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private int loadState = LOADING_COMPLETE;

    @SuppressWarnings("rawtypes")
    public LoadMoreWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /** LOADING, LOADING_COMPLETE or LOADING_END. */
    public void setLoadState(int state) {
        this.loadState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            int p = (int) (12 * parent.getResources().getDisplayMetrics().density);
            tv.setPadding(p, p, p, p);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(loadState == LOADING ? "加载中..." : loadState == LOADING_END ? "已显示全部" : "");
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new LoadMoreSpanSizeLookup(this, grid));
        }
    }
}
