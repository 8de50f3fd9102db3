/*
 * Reacts to a reward video for one activity row, working on the adapter's shared list, counter and
 * presenter. Only load() has an effect; the other lifecycle callbacks do nothing apart from a log
 * line.
 */
package com.ixneren.welfare.adapter;

import com.ixneren.welfare.entity.WelfAreActBean;
import com.common.util.Logger;

import gdt.loader.GdtLifecycle;

class ActVideoCallback implements GdtLifecycle {
    final ActAdapter adapter;
    final int position;

    ActVideoCallback(ActAdapter actAdapter, int pos) {
        this.adapter = actAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(Object... params) {

    }

    @Override
    public void onShow(Object... params) {
        Logger.d("error");

    }

    @Override
    public <T> void onReady(T param) {

    }

    @Override
    public void onFail(Object... params) {

    }

    @Override
    public void load() {
        //视频完成回调
        Logger.d("onVideoComplete");
        // Bumps the adapter-wide counter, then lowers this row's remaining uses by one (3 becomes
        // 2). It redraws only that row so the new count shows.
        adapter.number++;
        //可领奖次数-1
        int readSize = ((WelfAreActBean.DataBean.WelfareActivitiesBean)adapter.listAct.get(position)).getResidueNum() -1;
        ((WelfAreActBean.DataBean.WelfareActivitiesBean)adapter.listAct.get(position)).setResidueNum(readSize);
        adapter.notifyItemChanged(position);
        // The reward request is skipped when no presenter is attached; the activity id is sent as
        // text.
        if (adapter.rewardIndexPresente != null){
            adapter.rewardIndexPresente.getWatchVideoRewards(-1,6,""+((WelfAreActBean.DataBean.WelfareActivitiesBean)adapter.listAct.get(position)).getId(),0);
        }


    }

    @Override
    public void destroy() {

    }
}
