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
import app.mvp.contract.view.comment.details.CommentDetailsView;
import android.text.TextUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.mvp.presenter.CommentDetailsPresenter;
import com.ixneren.reader.ui.comment.view.CommentReplyDialog;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.common.CommentConstants;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;


/**
 * One book comment ("commentId": the CommentBean) with its replies below, a page (mPageSize) at a
 * time through CommentDetailsPresenter (the replies of a comment are listed under its id); the
 * reply bar opens the reply input, whose text is posted as a reply to the comment.
 */
public class BookCommentDetailActivity extends AnalyticsSupportedActivity implements CommentDetailsView {
    final int mPageSize = 10;
    int indexCount;
    boolean canLoadMore;
    final List<CommentBean> commentBeanList = new ArrayList<>();
    RecyclerDelegateAdapter recyclerDelegateAdapter;
    ReplyListItem bookCommentListItem;
    EmptyItem bookCommentDetailEmptyItem;
    FooterItem bookCommentFooterItem;
    /** The reply being written (kept while the input is closed and opened again). */
    String lastComment = "";
    CommentReplyDialog replyDialog;
    private CommentBean comment;
    private String topicId;
    private boolean loading;
    private final CommentDetailsPresenter presenter = new CommentDetailsPresenter();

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
        presenter.attachView(this);
        topicId = String.valueOf(comment.getCommentId());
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
                    loading = true;
                    presenter.requestLoadMoreDetailsComment(0, topicId, userId(), indexCount * mPageSize, mPageSize,
                            CommentConstants.SORT_TYPE.HOT_TYPE.value);
                }
            }
        });
        findViewById(R.id.comment_detail_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDialog = new CommentReplyDialog(BookCommentDetailActivity.this,
                        "回复 " + (comment.getUser() == null ? "" : comment.getUser().getNickName()), lastComment,
                        new CommentReplyListener(new CommentInputHost(BookCommentDetailActivity.this)));
                replyDialog.show();
            }
        });
        loading = true;
        recyclerDelegateAdapter.setFooterStatusLoading();
        presenter.requestDetailsComment(0, topicId, userId(), 0, mPageSize, CommentConstants.SORT_TYPE.HOT_TYPE.value);
    }

    private static String userId() {
        return String.valueOf(GlobalApp.getInstance().getAccountId());
    }

    @Override
    public void inject() {
    }

    @Override
    public void resultComments(CommentItem page) {
        loading = false;
        List<CommentBean> replies = page == null || page.getData() == null ? new ArrayList<CommentBean>() : page.getData();
        new Handler(Looper.getMainLooper()).post(new BookCommentDetailDataRunnable(this, replies));
        if (replies.isEmpty()) {
            bookCommentDetailEmptyItem.setCount(1);
            bookCommentFooterItem.setCount(0);
        }
    }

    @Override
    public void resultLoadMoreComments(CommentItem page) {
        loading = false;
        List<CommentBean> replies = page == null || page.getData() == null ? new ArrayList<CommentBean>() : page.getData();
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
    public void errorData(String message) {
        loading = false;
        recyclerDelegateAdapter.setFooterStatusLoadError();
    }

    /** Posts the reply (the presenter refuses an empty one). */
    void writeComment(String content) {
        AccountData account = GlobalApp.getInstance().loadAccount();
        presenter.writeComment(userId(), comment.getTopicId(), content, String.valueOf(comment.getCommentId()),
                account == null ? "" : account.getNickName());
    }

    /** The posted reply joins the top of the replies; the draft is cleared. */
    @Override
    public void replyComment(boolean success, long commentId, String message, String topicId, String content,
                             String replyUserName, String replyContent, String parentCommentId) {
        if (!success) {
            ToastUtil.showToast(TextUtils.isEmpty(message) ? "回复失败" : message);
            return;
        }
        CommentBean reply = new CommentBean();
        reply.setCommentId(commentId);
        reply.setContent(lastComment.trim());
        reply.setUser(GlobalApp.getInstance().loadAccount());
        reply.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        commentBeanList.add(0, reply);
        bookCommentListItem.setEmptyData(false);
        bookCommentListItem.setData(commentBeanList);
        bookCommentDetailEmptyItem.setCount(0);
        recyclerDelegateAdapter.notifyDataSetChanged();
        lastComment = "";
        if (replyDialog != null) {
            replyDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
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
