/*
 * Turns the "my center" sidebar response into a SliderBean and removes the first entry whose url
 * names a particular embedded-news activity. It then reports the user to SensorsTracker and passes
 * the bean to the presenter's view. Errors are ignored, and onFinish tells the view the request is
 * over.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.util.SensorsTracker;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class MyCenterCallback extends StringCallback {
    final MyCenterPresenter myCenterPresenter;

    MyCenterCallback(MyCenterPresenter myCenterPresenter){
        this.myCenterPresenter=myCenterPresenter;
    }
    @Override
    public void onError(Response<String> response) {

    }
    @Override
    public void onSuccess(Response<String> response) {
        // Without a view there is nowhere to show the data, so parsing and the login report are
        // skipped as well.
        if (myCenterPresenter.mRootView == null) {
            return;
        }

        if (!TextUtils.isEmpty(response.body())) {
            SliderBean sliderBean = JsonUtils.fromJson(response.body(), SliderBean.class);
            if (sliderBean != null && sliderBean.getData() != null) {
                // The loop breaks on the first match, so only one entry is removed. Removal
                // happens after the loop so the list is not changed while it is being iterated.
                SidebarData removeCode = null;
                for (SidebarData sidebarData : sliderBean.getData()) {
                    if (!TextUtils.isEmpty(sidebarData.getUrl()) && sidebarData.getUrl().contains("com.ixneren.reader.util.JXADUtil.JXNewsEmbedPortalActivity")) {
                        removeCode = sidebarData;
                        break;
                    }
                }
                if (removeCode != null) {
                    sliderBean.getData().remove(removeCode);
                }
                // The login report runs on each successful parse, with whatever getUser returns,
                // before the view is updated.
                SensorsTracker.getInstance().reportAccountLogin(sliderBean.getUser());
                myCenterPresenter.mRootView.resultSliderBarData(sliderBean);
            }
        }

    }
    @Override
    public void onFinish() {
        // finishRequest is sent even when the view received no data, for example for an empty body
        // or a failed request.
        super.onFinish();
        if (myCenterPresenter.mRootView != null) {
            myCenterPresenter.mRootView.finishRequest();
        }
    }
}
