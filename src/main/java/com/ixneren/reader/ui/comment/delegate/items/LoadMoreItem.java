package com.ixneren.reader.ui.comment.delegate.items;

import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;

/** The "load more" footer: one row (unless the count is set to 0) showing the loading state. */
public abstract class LoadMoreItem extends DelegateItem {

    /** Draws the footer for each state. */
    public interface LoadMoreStateListener {
        void onLoadComplete(LoadMoreViewHolder holder);

        void onLoadError(LoadMoreViewHolder holder);

        void onLoading(LoadMoreViewHolder holder);

        void onNoMore(LoadMoreViewHolder holder);
    }

    public static final int STATE_COMPLETE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_NO_MORE = 3;

    private int count = 1;
    private int state = STATE_COMPLETE;
    private LoadMoreStateListener stateListener;

    public LoadMoreItem(int layoutId) {
        super(layoutId);
    }

    public abstract LoadMoreStateListener createStateListener();

    /** Extra binding (such as the footer's click), after the state is drawn. */
    protected void bindView(LoadMoreViewHolder holder) {
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setState(int state) {
        this.state = state;
        refresh();
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showLoadError() {
        setState(STATE_ERROR);
    }

    public void showLoadComplete() {
        setState(STATE_COMPLETE);
    }

    public void showNoMore() {
        setState(STATE_NO_MORE);
    }

    /** Redraws the footer. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(LoadMoreViewHolder holder, int position) {
        if (stateListener == null) {
            stateListener = createStateListener();
        }
        if (stateListener != null) {
            switch (state) {
                case STATE_LOADING:
                    stateListener.onLoading(holder);
                    break;
                case STATE_ERROR:
                    stateListener.onLoadError(holder);
                    break;
                case STATE_NO_MORE:
                    stateListener.onNoMore(holder);
                    break;
                default:
                    stateListener.onLoadComplete(holder);
                    break;
            }
        }
        bindView(holder);
    }
}
