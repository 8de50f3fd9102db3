/*
 * Lifecycle events for the video started by RewardVideoClickListener: failure, show and click each
 * dismiss the loading indicator on the AggregationActivity host, and load() reports reward success
 * to the click listener's AdvertCallback; onReady and destroy do nothing.
 */
package com.zalratec.utils;

import gdt.loader.GdtLifecycle;

class RewardVideoCallback implements GdtLifecycle {
    final RewardVideoClickListener parent;

    RewardVideoCallback(RewardVideoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(Object... response) {
        ((AggregationActivity) this.parent.host.activity).dismissLoading();
    }

    @Override
    public void onShow(Object... response) {
        ((AggregationActivity) this.parent.host.activity).dismissLoading();
    }

    @Override
    public void onClick(Object... response) {
        ((AggregationActivity) this.parent.host.activity).dismissLoading();
    }

    @Override
    public void load() {
        this.parent.clickListener.onRewardSucess();
    }

    @Override
    public <T> void onReady(T response) {
    }

    @Override
    public void destroy() {
    }
}
