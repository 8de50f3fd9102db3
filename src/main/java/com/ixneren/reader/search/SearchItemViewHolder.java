/*
 * RecyclerView holder that keeps a reference to the SearchAdapter it belongs to, alongside its
 * item view.
 */
package com.ixneren.reader.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchItemViewHolder extends RecyclerView.ViewHolder {
    final SearchAdapter adapter;

    SearchItemViewHolder(SearchAdapter searchAdapter, View itemView) {
        super(itemView);
        this.adapter = searchAdapter;
    }
}
