/*
 * Lifecycle callback for a continuous sign-in reward video. When load fires, it asks the
 * fragment's presenter for watch-video rewards with the fragment's cycle number, type 2, the popup
 * index as a string, and 0. It ignores every other lifecycle event.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;

import gdt.loader.GdtLifecycle;

class RewardIndexContinuousVideoCallback implements GdtLifecycle {
    final RewardsPopupListener outer;
    /**
     * Index chosen in the rewards popup, sent as text; for example, 4 is sent as "4".
     */
    final int index;

    RewardIndexContinuousVideoCallback(RewardsPopupListener listener, int index) {
        this.outer = listener;
        this.index = index;
    }

    /**
     * mPresenter is cast to RewardIndexPresenter, so the fragment must hold that presenter type.
     */
    @Override
    public void load() {
        ((RewardIndexPresenter)this.outer.fragment.mPresenter).getWatchVideoRewards(this.outer.fragment.mCycleNo, 2, String.valueOf(this.index), 0);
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
