package com.ixneren.reader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.comment.delegate.items.LoadMoreItem;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.CommentParser;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * One book comment ("commentId": the CommentBean) with its replies below, a page (mPageSize) at a
 * time; the replies of topic "reply_" + comment id.
 */
public class BookCommentDetailActivity extends AnalyticsSupportedActivity {
    final int mPageSize = 10;
    int indexCount;
    boolean canLoadMore;
    final List<CommentBean> commentBeanList = new ArrayList<>();
    RecyclerDelegateAdapter recyclerDelegateAdapter;
    ReplyListItem bookCommentListItem;
    EmptyItem bookCommentDetailEmptyItem;
    FooterItem bookCommentFooterItem;
    private CommentBean comment;
    private String topicId;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_book_comment_detail);
        comment = (CommentBean) getIntent().getSerializableExtra("commentId");
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.comment_detail_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setTitle("书评详情");
        titleBar.setOnTitleBarClickListener(new CommentDetailTitleBarListener(this));
        if (comment == null) {
            finish();
            return;
        }
        topicId = "reply_" + comment.getCommentId();
        RecyclerView list = (RecyclerView) findViewById(R.id.comment_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        HeaderItem header = new HeaderItem();
        header.setData(comment);
        bookCommentListItem = new ReplyListItem();
        bookCommentDetailEmptyItem = new EmptyItem();
        bookCommentDetailEmptyItem.setCount(0);
        bookCommentFooterItem = new FooterItem();
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerDelegateAdapter.registerItem(header).registerItem(bookCommentListItem)
                .registerItem(bookCommentDetailEmptyItem).registerItem(bookCommentFooterItem);
        list.setAdapter(recyclerDelegateAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && !loading
                        && !rv.canScrollVertically(1)) {
                    requestReplies(indexCount * mPageSize);
                }
            }
        });
        requestReplies(0);
    }

    private void requestReplies(final int start) {
        loading = true;
        recyclerDelegateAdapter.setFooterStatusLoading();
        String userId = String.valueOf(GlobalApp.getInstance().getAccountId());
        HttpRequests.<String>get(UrlManager.ApiEndpoints.getCommentReplyListUrl().toString())
                .params("topicId", topicId)
                .params("userId", userId)
                .params("start", String.valueOf(start))
                .params("sort", "1")
                .params("dataType", "2")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loading = false;
                        CommentItem page = CommentParser.parse(response.body());
                        List<CommentBean> replies = page == null || page.getData() == null ? new ArrayList<CommentBean>() : page.getData();
                        if (start == 0) {
                            new Handler(Looper.getMainLooper()).post(new BookCommentDetailDataRunnable(BookCommentDetailActivity.this, replies));
                            if (replies.isEmpty()) {
                                bookCommentDetailEmptyItem.setCount(1);
                                bookCommentFooterItem.setCount(0);
                            }
                            return;
                        }
                        commentBeanList.addAll(replies);
                        canLoadMore = replies.size() == mPageSize;
                        if (canLoadMore) {
                            indexCount++;
                            recyclerDelegateAdapter.setFooterStatusLoading();
                        } else {
                            recyclerDelegateAdapter.setFooterStatusNoMore();
                        }
                        recyclerDelegateAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loading = false;
                        recyclerDelegateAdapter.setFooterStatusLoadError();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        HttpRequests.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private static void bindComment(LoadMoreViewHolder holder, CommentBean item) {
        holder.setText(R.id.comment_detail_user, item.getUser() == null ? "" : item.getUser().getNickName())
                .setText(R.id.comment_detail_content, item.getContent())
                .setText(R.id.comment_detail_time, item.getCommentTime());
    }

    /** The comment itself. */
    static class HeaderItem extends FixItemT<CommentBean> {
        HeaderItem() {
            super(R.layout.item_comment_detail_row);
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int pos, int orientation, CommentBean data) {
            if (data != null) {
                bindComment(holder, data);
            }
        }
    }

    /** The replies. */
    static class ReplyListItem extends CommonItem<CommentBean> {
        private boolean empty;

        ReplyListItem() {
            super(R.layout.item_comment_detail_row);
        }

        public void setEmptyData(boolean empty) {
            this.empty = empty;
        }

        @Override
        public int getCount() {
            return empty ? 0 : super.getCount();
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int position, int viewType, CommentBean item) {
            bindComment(holder, item);
        }
    }

    /** "No replies yet". */
    static class EmptyItem extends FixItemT<String> {
        EmptyItem() {
            super(R.layout.item_comment_detail_empty);
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int pos, int orientation, String data) {
        }
    }

    static class FooterItem extends LoadMoreItem {
        FooterItem() {
            super(R.layout.item_reader_comment_footer);
        }

        @Override
        public LoadMoreStateListener createStateListener() {
            return new LoadMoreStateListener() {
                @Override
                public void onLoadComplete(LoadMoreViewHolder holder) {
                    holder.setText(R.id.tv_reader_comment_footer, "").setVisibility(R.id.pb_reader_comment_footer, View.GONE);
                }

                @Override
                public void onLoadError(LoadMoreViewHolder holder) {
                    holder.setText(R.id.tv_reader_comment_footer, "网络异常").setVisibility(R.id.pb_reader_comment_footer, View.GONE);
                }

                @Override
                public void onLoading(LoadMoreViewHolder holder) {
                    holder.setText(R.id.tv_reader_comment_footer, "加载中").setVisibility(R.id.pb_reader_comment_footer, View.VISIBLE);
                }

                @Override
                public void onNoMore(LoadMoreViewHolder holder) {
                    holder.setText(R.id.tv_reader_comment_footer, "已显示全部").setVisibility(R.id.pb_reader_comment_footer, View.GONE);
                }
            };
        }
    }
}
