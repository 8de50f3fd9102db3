/*
 * Lifecycle callback for the sign-in reward video. Only load acts: it reaches the read-time task
 * manager through two owner links and calls requestVideoReward with 7 and the task id as a string.
 * The other callbacks do nothing.
 */
package com.zalratec.inter;

import gdt.loader.GdtLifecycle;

class RewardVideoCallback implements GdtLifecycle {

    final SignInRewardListener owner;
    RewardVideoCallback(final SignInRewardListener ownerParam){
        super();
        this.owner = ownerParam;
    }

    @Override
    public void load() {
        owner.owner.manager.requestVideoReward(7, "" + owner.owner.task.getId());
    }


    @Override
    public <T> void onReady(T result) {

    }

    @Override
    public void onFail(Object... error) {

    }

    @Override
    public void onShow(Object... s) {

    }

    @Override
    public void onClick(Object... s) {

    }

    @Override
    public void destroy() {

    }
}
