/*
 * Lifecycle callback for a welfare-center task video. On load, it asks the fragment's
 * RewardIndexPresenter for watch-video rewards with cycle number -1, type 7, the task id as a
 * string, and 0. Other lifecycle events are ignored.
 */
package com.ixneren.welfare.activity;

import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;

import gdt.loader.GdtLifecycle;

class TaskRewardVideoCallback implements GdtLifecycle {
    /**
     * The popup listener gives access to both the fragment's presenter and the task whose id is
     * claimed.
     */
    final TaskRewardPopupListener owner;

    TaskRewardVideoCallback(TaskRewardPopupListener owner) {
        this.owner = owner;
    }

    @Override
    public void load() {
        ((RewardIndexPresenter)this.owner.fragment.mPresenter).getWatchVideoRewards(-1, 7, this.owner.task.getId() + "", 0);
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
