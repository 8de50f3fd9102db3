/*
 * Requests information-flow items for a tag and turns the JSON reply into view calls.
 * getInformaitonFlowData picks one of two endpoints with isNewUrl and POSTs the tag along with
 * account and app identifiers. InformationFlowCallback gets this presenter. parseToBean decodes a
 * reply string into InformationEnity and either shows the items or shows the empty state.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import ad.internal.HttpRequests;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.index.entity.InformationEnity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.common.util.Logger;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import core.reader.mvp.contract.home.InformationFlowContract;

public class InformationFlowPresenter extends BasePresenter<InformationFlowContract.View> implements InformationFlowContract.Presenter {


    private static final String TAG = "InformationFlowPresente";

    @Override
    protected String getHttpTag() {
        return InformationFlowPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        // There is no default URL, because getInformaitonFlowData chooses its endpoint for each
        // call.
        return null;
    }

    @Override
    public void getInformaitonFlowData(String tagId,boolean isNewUrl) {
        // REQUEST_FAILED_READ_CACHE asks the network first and falls back to the cached reply if
        // the request fails. There is one retry, and no tag is set.
        HttpRequests.post((isNewUrl?UrlManager.ApiEndpoints.newInformationFlow():UrlManager.ApiEndpoints.informationFlow()).toString())
                .params("tagId",tagId)
                .params("uid","" + GlobalApp.getInstance().getAccountId())
                .params("cnid","" + GlobalApp.getInstance().getAppId())
                .params("appname","xiadu")
                .params("packname","" + GlobalApp.getInstance().getPackageName())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .retryCount(1)
                .execute(new InformationFlowCallback(this));
    }

    /**
     * 说明：解析数据
     */
    final void parseToBean(String infoInformation){
        // A null or empty string reaches neither view method. A body that decodes with code 0 and
        // a non-empty list goes to showInformationFlow. A failed decode, a non-zero code, or a
        // null or empty list gives responseShowEmpty. Every view call is skipped while mRootView
        // is null.
        Logger.d(TAG,"parseToBean -- >>>"+infoInformation);
        if (!TextUtils.isEmpty(infoInformation)) {
            InformationEnity informationEnity = JsonUtils.fromJson(infoInformation, InformationEnity.class);
            Logger.d(TAG,"informationEnity -- >>>"+informationEnity);
            if (informationEnity != null && informationEnity.getCode() == 0) {
                if(informationEnity.getData() != null && informationEnity.getData().size() > 0){
                    if (mRootView != null) {
                        mRootView.showInformationFlow(informationEnity.getData());
                    }
                }else{
                    if(mRootView != null){
                        mRootView.responseShowEmpty();
                    }
                }
            }else{
                if(mRootView != null){
                    mRootView.responseShowEmpty();
                }
            }
        }
    }
}
