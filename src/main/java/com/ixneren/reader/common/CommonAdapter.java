package com.ixneren.reader.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over one row layout (getResId) bound by convert; rows are clickable. */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Object item, View view, int position);
    }

    public final Context mContext;
    protected final List<T> mItems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> datas) {
        this.mContext = context;
        if (datas != null) {
            mItems.addAll(datas);
        }
    }

    protected abstract int getResId();

    public abstract void convert(CommonViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Replaces the rows with items when refresh is set, else appends them. */
    public void refreshItems(List<T> items, boolean refresh) {
        List<T> copy = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        if (refresh) {
            mItems.clear();
        }
        mItems.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.createFromLayout(mContext, parent, getResId());
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        final T data = mItems.get(position);
        convert(holder, data, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(mItems.get(pos), v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
