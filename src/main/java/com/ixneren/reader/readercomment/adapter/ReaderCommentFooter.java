package com.ixneren.reader.readercomment.adapter;

import android.view.View;

import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreItem;
import com.xiadu.book.R;

/**
 * Load-more row of the reader comment lists: loading, no more, or a failure that retries on tap.
 */
public class ReaderCommentFooter extends LoadMoreItem {

    public interface ReaderCommentAdapterListener {
        void onRetry();
    }

    private ReaderCommentAdapterListener retryListener;
    private boolean failed;

    public ReaderCommentFooter() {
        super(R.layout.item_reader_comment_footer);
    }

    public void setRetryListener(ReaderCommentAdapterListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public LoadMoreItem.LoadMoreStateListener createStateListener() {
        return new LoadMoreItem.LoadMoreStateListener() {
            @Override
            public void onLoadComplete(LoadMoreViewHolder holder) {
                failed = false;
                holder.setText(R.id.tv_reader_comment_footer, "").setVisibility(R.id.pb_reader_comment_footer, View.GONE);
            }

            @Override
            public void onLoadError(LoadMoreViewHolder holder) {
                failed = true;
                holder.setText(R.id.tv_reader_comment_footer, "网络异常，点击重试").setVisibility(R.id.pb_reader_comment_footer, View.GONE);
            }

            @Override
            public void onLoading(LoadMoreViewHolder holder) {
                failed = false;
                holder.setText(R.id.tv_reader_comment_footer, "加载中").setVisibility(R.id.pb_reader_comment_footer, View.VISIBLE);
            }

            @Override
            public void onNoMore(LoadMoreViewHolder holder) {
                failed = false;
                holder.setText(R.id.tv_reader_comment_footer, "已显示全部").setVisibility(R.id.pb_reader_comment_footer, View.GONE);
            }
        };
    }

    @Override
    protected void bindView(LoadMoreViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }
}
