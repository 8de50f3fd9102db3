/*
 * Parses the index screen's sidebar data into a SliderBean and removes the entry whose URL points
 * to the news portal activity. It asks the presenter for VIP status when the user is a VIP, then
 * delivers the bean to the view. Every path returns early if the presenter no longer has a view.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.index.entity.SliderBean;
import com.cysanor.base.okutil.callback.StringCallback;

import core.reader.mvp.contract.home.IndexContract.IndexView;

class SidebarCallback  extends StringCallback {

    final IndexPresenter presenter;

    SidebarCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
        if(presenter.mRootView == null){
            return;
        }
    }

    @Override
    public void onFinish() {
        if(presenter.mRootView == null){
            return;
        }
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {

        if(presenter.mRootView == null){
            return;
        }

        // An empty body delivers nothing, and so does a bean without data.
        if (!TextUtils.isEmpty(response.body())) {
            SliderBean sliderBean = JsonUtils.fromJson(response.body(), SliderBean.class);
            /***
             * 去除书籍新闻信息入口
             */
            if (sliderBean != null && sliderBean.getData()!= null){
                SidebarData removeSiderBarData = null;
                // Only the first matching entry is removed, because the loop breaks on its first
                // hit. Removing after the loop avoids changing the list while iterating over it.
                for (SidebarData data: sliderBean.getData()){
                    if (!TextUtils.isEmpty(data.getUrl()) && data.getUrl().contains("com.ixneren.reader.util.JXADUtil.JXNewsEmbedPortalActivity")){
                        removeSiderBarData = data;
                        break;
                    }
                }
                if (removeSiderBarData!= null){
                    sliderBean.getData().remove(removeSiderBarData);
                }
                AccountData accountData = sliderBean.getUser();
                if(accountData != null && accountData.isVip()) { //是vip用户
                    // The numeric user id becomes a string by concatenation; for example, 42
                    // becomes "42".
                    presenter.getVipStatus(accountData.getId()+"");
                }
                // When the presenter's isNewUser flag is set, the view is told to update its user
                // id before it receives the sidebar data.
                if(presenter.isNewUser){
                    ((IndexView) presenter.mRootView).updateUserId();
                }
                ((IndexView) presenter.mRootView).resultSliderBarData(sliderBean);
            }
        }
    }

}
