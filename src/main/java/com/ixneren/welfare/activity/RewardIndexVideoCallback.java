/*
 * Lifecycle callback for the sign-in reward video. On load, it asks the fragment's
 * RewardIndexPresenter for watch-video rewards with the current cycle number, type 1, an empty
 * index and 0. It ignores the other events.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;

import gdt.loader.GdtLifecycle;

class RewardIndexVideoCallback implements GdtLifecycle {
    final SignInPopupListener owner;

    RewardIndexVideoCallback(SignInPopupListener owner) {
        this.owner = owner;
    }

    /**
     * No index is passed here, unlike the continuous sign-in callback, which sends type 2 with an
     * index.
     */
    @Override
    public void load() {
        ((RewardIndexPresenter)this.owner.fragment.mPresenter).getWatchVideoRewards(this.owner.fragment.mCycleNo, 1, "", 0);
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
