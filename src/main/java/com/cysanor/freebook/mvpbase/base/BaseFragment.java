/*
 * Base for main-page fragments that adds optional data binding, ButterKnife binding and a one-shot
 * lazy-load hook to BaseMainPageFragment, and implements MvpView with mostly empty callbacks.
 * onCreateView inflates the root view once, then setBinddingView binds it, stores the view model
 * and calls initData. Lazy loading depends on two flags: isPrepared is set in onViewCreated and
 * isUIVisible in setUserVisibleHint. onNewLazyLoadData runs only when both are true, after which
 * both are reset. onDestroy disposes the view model's subscriptions and unbinds ButterKnife.
 */
package com.cysanor.freebook.mvpbase.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixneren.reader.index.fragment.BaseMainPageFragment;
import com.common.util.Logger;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.cysanor.freebook.mvpbase.base.mvp.MvpInjector;

/**
 * 父fargment
 */

public abstract class BaseFragment extends BaseMainPageFragment implements MvpView {
    private static final String TAG = "BaseFragment";

    protected static final int NO_BINDDING = -1;//内容没有绑定mBaseViewModel
    protected static final int BINDDING = 1;//内容绑定mBaseViewModel
    protected BaseViewModel baseViewModel;
    /**
     * Set true in onViewCreated and reset after each lazy load, so another load needs the view to
     * be created again.
     */
    private boolean isPrepared;
    /**
     * Fragment当前状态是否可见
     */
    private boolean isUIVisible;
    public Context mContext;
    private boolean hasVisible = false; // 是否已设置过可见状态

    @Override
    protected int getLayoutID() {
        return 0;
    }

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
     * 判断当前页面是否使用了数据绑定
     */
    private void setBinddingView(@LayoutRes int layoutId, int variable, BaseViewModel viewModel, Bundle savedInstanceState) {
        // Only when a subclass returns a real BR index: the fragment's own root view is bound, and
        // the view model is set on that binding.
        if (variable != NO_BINDDING) {
            DataBindingUtil.bind(mRootView).setVariable(variable, viewModel);
        }
        baseViewModel = viewModel;

        //启用ButterKnife
        mUnbinder = ButterKnife.bind(this, mRootView);
        initData(savedInstanceState);
    }

    private Unbinder mUnbinder;

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected String getPageId() {
        return null;
    }

    @Override
    protected void onTitleBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void errorData(String message) {

    }

    @Override
    public void NetWorkError() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onAttach(Context c) {
        // Stored before super.onAttach so mContext is already set while the inherited attach logic
        // runs.
        mContext = c;
        super.onAttach(c);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once; when the fragment's view is created again, the
        // existing mRootView is reused.
        if (null == mRootView) {
            mRootView = inflater.inflate(getLayoutID(), container, false);
        }
        // Binding and initData run on every onCreateView call, including when the cached root view
        // is reused.
        setBinddingView(getLayoutID(), getVariavle(), getBaseViewModel(), savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != baseViewModel) {
            baseViewModel.disposeAll();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /***********************************************LazyLoad start*****************************************************************/
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready; if the page is already visible, lazyLoad fires now.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        // Becoming visible before onViewCreated only records the flag; the load then happens in
        // onViewCreated.
        if (isUIVisible) {
            lazyLoad();
        }
        // The first call only records state; every later call is also forwarded to
        // onHiddenChanged, which takes whether the page is hidden.
        if (hasVisible) {
            onHiddenChanged(!isVisibleToUser);
        }
        hasVisible = true;
    }

    /**
     * 延迟加载
     */
    protected void onNewLazyLoadData() {
        Logger.d(TAG, "onLazyLoadData");
    }

    /**
     * 不可见
     */
    protected void onInvisible() {

    }

    /**
     * 延迟加载
     * 条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */
    private void lazyLoad() {
        // Example: setUserVisibleHint(true) before the view exists leaves isPrepared false, so
        // nothing loads; onViewCreated then sets isPrepared and loads. A later hint of true alone
        // does not reload, because isPrepared was reset.
        if (isPrepared && isUIVisible) {
            onNewLazyLoadData();
            //数据加载完毕,恢复标志,防止重复加载
            isPrepared = false;
            isUIVisible = false;
        }
    }

    /***********************************************LazyLoad end******************************************************************/
    @Override
    public void inject() {
        MvpInjector.inject(this);
    }
}
