/*
 * Bridges a SearchHistoryLayout item click to the adapter's listener, tagging the clicked object
 * as a HISTORY item. Nothing happens when the adapter has no listener.
 */
package com.ixneren.reader.search;

class HistoryItemClickRelay implements SearchHistoryLayout.HistoryItemListener {
    final SearchAdapter.HistoryHolder holder;
    HistoryItemClickRelay(SearchAdapter.HistoryHolder historyHolder) {
        this.holder = historyHolder;
    }

    @Override
    public void onItemClick(Object target) {
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.onItemClick(target, SearchAdapter.ClickItemType.HISTORY);
        }
    }
}
