/*
 * Lifecycle callback for the sign-in detail screen's reward video. On load, it asks the activity's
 * SignInPresenter for watch-video rewards with the cycle number, type 1, an empty index and 0. The
 * other events do nothing.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.SignInPresenter;

import gdt.loader.GdtLifecycle;

class SignInDefaultVideoCallback implements GdtLifecycle {
    final SignInDetailContext outer;

    SignInDefaultVideoCallback(SignInDetailContext context) {
        this.outer = context;
    }

    @Override
    public void load() {
        // When mPresenter is null the request is skipped, so load cannot throw from a missing
        // presenter.
        if (this.outer.activity.mPresenter != null) {
            ((SignInPresenter)this.outer.activity.mPresenter).getWatchVideoRewards(this.outer.activity.mCycleNo, 1, "", 0);
        }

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
