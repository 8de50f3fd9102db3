/*
 * Gives BaseFragment a presenter lifecycle. initData, reached from onCreateView, obtains a
 * presenter from PresenterFactory if none exists, attaches this fragment, then calls init and
 * bindEvent.
 */
package com.cysanor.freebook.mvpbase.base;

import android.os.Bundle;

import framework.common.mvp.core.presenter.PresenterFactory;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;

public abstract class BaseMVPFragment<P extends IPresenter> extends BaseFragment {

    /**
     * P层引用
     */
    public P mPresenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Because onCreateView can run more than once, the null check keeps a single presenter,
        // which is re-attached on each pass.
        if (this.mPresenter == null)
            this.mPresenter = PresenterFactory.create(this);

        if (this.mPresenter != null)
            this.mPresenter.attachView(this);

        init(savedInstanceState);
        bindEvent();
    }

    public abstract P onCreatePresenter();

    /**
     * 绑定事件
     */
    protected void bindEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null)
            this.mPresenter.onDestroy();
        this.mPresenter = null;
    }

    protected abstract void init(Bundle savedInstanceState);
}
