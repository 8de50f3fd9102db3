/*
 * A RecyclerView view holder that keeps its item view and caches child lookups by id, so repeated
 * binds skip findViewById. It can wrap an existing view, or inflate a layout against the parent
 * without attaching it.
 */
package com.ixneren.reader.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private Context context;
    private SparseArray<View> viewCache;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        viewCache = new SparseArray<>();
    }

    public static CommonViewHolder createWithView(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }

    public View getRootView() {
        return rootView;
    }
    public static CommonViewHolder createFromLayout(Context context, ViewGroup parent, int resId) {
        View v = LayoutInflater.from(context).inflate(resId, parent, false);
        return new CommonViewHolder(context, v);
    }

    /**
     * A lookup that found nothing is stored as null and searched again next time. The cast is
     * unchecked, so asking for the wrong type fails where the caller assigns the result.
     */
    public <T extends View> T findView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }
}
