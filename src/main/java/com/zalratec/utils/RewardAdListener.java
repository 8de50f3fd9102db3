/*
 * Relays lifecycle callbacks to an AggregationClickListener. Failure, show and click all hide the
 * loading indicator, which requires the host's activity to be an AggregationActivity. load reports
 * reward success.
 */
package com.zalratec.utils;

import gdt.loader.GdtLifecycle;

class RewardAdListener implements GdtLifecycle {
    final AggregationClickListener owner;

    RewardAdListener(AggregationClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(Object... objects) {
        ((AggregationActivity)owner.host.activity).dismissLoading();
    }

    @Override
    public void onShow(Object... objects) {
        ((AggregationActivity)owner.host.activity).dismissLoading();
    }

    @Override
    public void onClick(Object... objects) {
        ((AggregationActivity)owner.host.activity).dismissLoading();
    }

    @Override
    public void load() {
        // The reward is granted on load, not on show or click.
        owner.clickListener.onRewardSucess();
    }

    @Override
    public <T> void onReady(T data) {

    }

    @Override
    public void destroy() {

    }
}
