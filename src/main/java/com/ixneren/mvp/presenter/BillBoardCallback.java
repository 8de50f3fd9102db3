/*
 * Turns a billboard response, whether it comes from the cache or the network, into one of two
 * results: a data list handed to the presenter's policyBill, or an empty-state call on the view.
 * Both success paths run the same parse and check steps. Every path first checks that the
 * presenter still has a view attached.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.index.entity.BaseBillBoardInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.cysanor.base.okutil.callback.StringCallback;

import java.util.List;

import app.mvp.contract.view.index.billboard.BillBoardView;

class BillBoardCallback extends StringCallback {

    final BillBoardPresenter presenter;

    BillBoardCallback(BillBoardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCacheSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        // Once the view has been detached, all work is skipped, so no cast or UI call reaches a
        // null view.
        if(presenter.mRootView == null){
            return;
        }
        BaseBillBoardInfo baseBillBoardInfo = JsonUtils.fromJson(response.body(), BaseBillBoardInfo.class);
        // A null parse result or any nonzero code counts as failure; for example, a body with code
        // 1 shows the empty state and never reaches policyBill.
        if (baseBillBoardInfo == null || baseBillBoardInfo.getCode() != 0) {
        	((BillBoardView) presenter.mRootView).responseShowEmpty();
            return;
        }
        List<BillBoardDataInfo> billBoardData = baseBillBoardInfo.getData();
        // The list goes to policyBill exactly as parsed, with no null or empty check here.
        presenter.policyBill(billBoardData);
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        if(presenter.mRootView == null){
            return;
        }
        BaseBillBoardInfo baseBillBoardInfo = JsonUtils.fromJson(response.body(), BaseBillBoardInfo.class);
        if (baseBillBoardInfo == null || baseBillBoardInfo.getCode() != 0) {
        	((BillBoardView) presenter.mRootView).responseShowEmpty();
            return;
        }
        List<BillBoardDataInfo> billBoardData = baseBillBoardInfo.getData();
        presenter.policyBill(billBoardData);
    }

    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
    	if(presenter.mRootView == null){
            return;
        }
    	((BillBoardView) presenter.mRootView).responseShowEmpty();
    }


    @Override
    public void onFinish() {

    }

}
