package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.readerapi.network.UrlManager;

import java.util.List;

import ad.internal.HttpRequests;
import app.mvp.contract.view.index.billboard.BillBoardView;

/** Loads the leaderboards (GET {main}/billboard/list, cached copy first) for a BillBoardView. */
public class BillBoardPresenter extends BasePresenter<BillBoardView> {

    @Override
    protected String getHttpTag() {
        return BillBoardPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        return UrlManager.getMainUrl() + "/billboard/list";
    }

    public void requestBillBoard() {
        HttpRequests.<String>get(getHttpUrl())
                .cacheKey(getHttpUrl())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .tag(getHttpTag())
                .execute(new BillBoardCallback(this));
    }

    /** Shows the boards, or the empty state for a null or empty list. */
    void policyBill(List<BillBoardDataInfo> boards) {
        if (mRootView == null) {
            return;
        }
        if (boards == null || boards.isEmpty()) {
            mRootView.responseShowEmpty();
        } else {
            mRootView.responseBillBoards(boards);
        }
    }
}
