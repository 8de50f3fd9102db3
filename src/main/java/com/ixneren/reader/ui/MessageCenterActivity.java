package com.ixneren.reader.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.ui.adapter.MessageCenterAdapter;
import com.ixneren.reader.ui.dialog.LoadingDialog;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * The user's messages, newest at the bottom. Page 1 loads on open; pulling down loads the next
 * (older) page above, while there are more.
 */
public class MessageCenterActivity extends AnalyticsSupportedActivity implements LoadingView {
    int pageIndex = 1;
    final int pageSize = 20;
    boolean hasMore = true;
    final List<MessageBean> messageList = new ArrayList<>();
    MessageCenterAdapter messageAdapter;
    RecyclerView msgRecycleview;
    SwipeRefreshLayout mRefreshLayout;
    EmptyView mEmptyView;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_center);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.message_title_bar);
        titleBar.setTitle("消息中心");
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        msgRecycleview = (RecyclerView) findViewById(R.id.message_list);
        msgRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.message_refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (hasMore) {
                    pageIndex++;
                    requestMessages(pageIndex);
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        mEmptyView = (EmptyView) findViewById(R.id.message_empty);
        mEmptyView.setOnClickListener(new MessageCenterRetryListener(this));
        showLoading();
        requestMessages(pageIndex);
    }

    void requestMessages(int page) {
        String url = UrlManager.getUserCenterUrl() + "/message/list?pageNo=" + page + "&pageSize=" + pageSize;
        HttpRequests.<String>get(url).tag(this).execute(new MessageListCallback(this, page));
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(msg);
        }
        loadingDialog.show(this);
    }

    @Override
    public void dismissLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        HttpRequests.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
