package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.mvp.presenter.UserCenterPresenter;
import com.ixneren.reader.ui.adapter.UserCenterCommentAdapter;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.LoadMoreViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.FixItemT;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/** A user's page: their name and the comments they wrote, a page at a time. */
public class UserCenterActivity extends BaseMVPActivity<UserCenterPresenter> implements UserCenterPresenter.UserCenterView {
    private static final String EXTRA_UID = "uid";

    private String uid;
    private final List<CommentBean> comments = new ArrayList<>();
    private UserCenterCommentAdapter commentItem;
    RecyclerDelegateAdapter recyclerDelegateAdapter;
    boolean canLoadMore;
    private BookCommentNullItem nullItem;

    /** isSelf: the signed-in user's own page; logo, nickName: shown before the page loads. */
    public static Intent instance(Activity activity, String uid, boolean isSelf, String logo, String nickName, boolean isCowVip) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("logo", logo);
        intent.putExtra("nickName", nickName);
        intent.putExtra("isCowVip", isCowVip);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.act_user_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(getLayout());
        uid = getIntent().getStringExtra(EXTRA_UID);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.user_center_title_bar);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        String name = getIntent().getStringExtra("nickName");
        titleBar.setTitle(name == null ? "" : name);
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        commentItem = new UserCenterCommentAdapter();
        commentItem.setMySelf(String.valueOf(GlobalApp.getInstance().getAccountId()).equals(uid));
        commentItem.setmUserId(String.valueOf(GlobalApp.getInstance().getAccountId()));
        commentItem.setData(comments);
        nullItem = new BookCommentNullItem();
        nullItem.setCount(0);
        recyclerDelegateAdapter = new RecyclerDelegateAdapter(this);
        recyclerDelegateAdapter.registerItem(commentItem);
        recyclerDelegateAdapter.registerItem(nullItem);
        RecyclerView list = (RecyclerView) findViewById(R.id.user_center_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(recyclerDelegateAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && !rv.canScrollVertically(1)) {
                    canLoadMore = false;
                    mPresenter.loadMoreUserInfoAndComment(uid);
                }
            }
        });
        if (mPresenter != null) {
            mPresenter.requestUserInfoAndComment(uid);
        }
    }

    private void show(CommentItem data, boolean replace) {
        if (replace) {
            comments.clear();
        }
        List<CommentBean> page = data == null ? null : data.getData();
        if (page != null) {
            comments.addAll(page);
        }
        canLoadMore = page != null && !page.isEmpty();
        commentItem.setEmptyData(comments.isEmpty());
        nullItem.setCount(comments.isEmpty() ? 1 : 0);
        recyclerDelegateAdapter.notifyDataSetChanged();
        findViewById(R.id.user_center_list).post(new UserCenterFooterRunnable(this));
    }

    @Override
    public void resultUserInfoAndComment(CommentItem data) {
        show(data, true);
    }

    @Override
    public void resultLoadMoreUserInfoAndComment(CommentItem data) {
        show(data, false);
    }

    @Override
    public String getPageId() {
        return "UserCenterActivity";
    }

    /** The empty state shown when the user has no comments. */
    public static class BookCommentNullItem extends FixItemT<String> {
        public BookCommentNullItem() {
            super(R.layout.book_comment_detail_null_layout);
        }

        @Override
        protected void convert(LoadMoreViewHolder holder, int pos, int orientation, String data) {
            EmptyView emptyView = holder.getView(R.id.empty_view);
            emptyView.setEmptyState(EmptyView.EmptyViewType.NO_DATA, -1, context.getString(R.string.comment_no), "");
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new UserCenterEmptyViewListener(this));
        }
    }
}
