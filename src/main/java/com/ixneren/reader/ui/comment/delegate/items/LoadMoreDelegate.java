package com.ixneren.reader.ui.comment.delegate.items;

/** Names kept for the footers that listen to load states. */
public final class LoadMoreDelegate {
    private LoadMoreDelegate() {
    }

    /** A footer state listener (same calls as {@link LoadMoreItem.LoadMoreStateListener}). */
    public interface LoadStateListener extends LoadMoreItem.LoadMoreStateListener {
    }
}
