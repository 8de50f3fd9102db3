/*
 * Lifecycle callback for a continuous sign-in reward video on the sign-in detail screen. On load,
 * it requests watch-video rewards from the SignInPresenter with the activity's cycle number, type
 * 2, the index as text, and 0. The other callbacks are empty.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.SignInPresenter;

import gdt.loader.GdtLifecycle;

class SignInVideoRewardCallback implements GdtLifecycle {
    final SignInDetailHost outer;
    /**
     * Index forwarded from the caller, sent as its decimal string; for example, 2 becomes "2".
     */
    final int index;

    SignInVideoRewardCallback(SignInDetailHost host, int index) {
        this.outer = host;
        this.index = index;
    }

    @Override
    public void load() {
        ((SignInPresenter)this.outer.activity.mPresenter).getWatchVideoRewards(this.outer.activity.mCycleNo, 2, String.valueOf(this.index), 0);
    }

    @Override
    public <T> void onReady(T data) {
    }

    @Override
    public void onFail(Object... args) {
    }

    @Override
    public void onShow(Object... args) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onClick(Object... args) {
    }
}
