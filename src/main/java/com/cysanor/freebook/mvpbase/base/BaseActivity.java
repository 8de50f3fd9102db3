/*
 * Abstract base for activities. onCreate asks the subclass for its layout id, binding variable and
 * view model. setBinddingView then stores the view model, binds ButterKnife views, sets mContext
 * and calls initView followed by initData. onDestroy disposes the view model's subscriptions and
 * releases the ButterKnife binding, each only when it was set.
 */
package com.cysanor.freebook.mvpbase.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixneren.reader.ui.AnalyticsSupportedActivity;

/**
 * 父activity
 */

public abstract class BaseActivity extends AnalyticsSupportedActivity {

    /**
     * Null when getBaseViewModel returns null; onDestroy checks for that before disposing.
     */
    protected BaseViewModel baseViewModel;
    protected static final int NO_BINDDING = -1;//内容没有绑定mBaseViewModel
    protected static final int BINDDING = 1;//内容绑定mBaseViewModel
    public Context mContext;
    protected long lastLoginTime = -1;//上次登录时间

    /**
     * 获取mBaseViewModel
     */
    public abstract BaseViewModel getBaseViewModel();


    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 获取BR变量序号
     */
    public int getVariavle() {
        return NO_BINDDING;
    }

    /**
     * 获取布局Id
     */
    public abstract int getLayout();

    /**
     * 保存ViewModel，绑定视图并初始化
     */
    private void setBinddingView(@LayoutRes int layoutId, int variable, BaseViewModel viewModel, Bundle savedInstanceState) {
        baseViewModel = viewModel;

        //启用ButterKnife
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        // initView runs before initData, so subclasses can rely on views already being bound when
        // initData starts.
        initView();
        initData(savedInstanceState);
    }

    private Unbinder mUnbinder;

    /**
     * 初始化view
     */
    protected void initView() {
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinddingView(getLayout(), getVariavle(), getBaseViewModel(), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != baseViewModel) {
            // Runs after super.onDestroy; disposeAll clears its list, so a repeated call disposes
            // nothing.
            baseViewModel.disposeAll();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

}
