/*
 * Adds a presenter to BaseActivity. initData, called during onCreate, creates the presenter
 * through PresenterFactory when none is set, attaches this activity as its view, then runs init
 * and bindEvent in that order. onDestroy releases the base bindings first, then destroys the
 * presenter and clears the field.
 */
package com.cysanor.freebook.mvpbase.base;

import android.os.Bundle;

import com.cysanor.freebook.mvpbase.base.mvp.IPresenter;
import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.cysanor.freebook.mvpbase.base.mvp.MvpInjector;

import framework.common.mvp.core.presenter.PresenterFactory;

public abstract class BaseMVPActivity<P extends IPresenter> extends BaseActivity implements MvpView {

    /**
     * P层引用
     */
    public P mPresenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A presenter assigned before onCreate is kept; a null factory result skips attaching.
        if (this.mPresenter == null) {
            this.mPresenter = PresenterFactory.create(this);
        }
        if (this.mPresenter != null) {
            this.mPresenter.attachView(this);
        }
        init(savedInstanceState);
        bindEvent();
    }

    /**
     * 绑定事件
     */
    protected void bindEvent() {

    }

    /**
     * 初始化
     */
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public void inject() {
        MvpInjector.inject(this);
    }
}
