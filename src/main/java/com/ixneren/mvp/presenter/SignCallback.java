/*
 * Reads the boolean "data" field of a sign response and passes it to the view's resultSign. The
 * class extends StringEncryptCallback rather than StringCallback.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONException;
import org.json.JSONObject;

import core.reader.mvp.contract.home.IndexContract.IndexView;

class SignCallback extends StringEncryptCallback {

    final IndexPresenter presenter;

    SignCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        // A null response or an empty body leads to no view call.
        if (response != null && !TextUtils.isEmpty(response.body())) {
            try {
                JSONObject object = new JSONObject(response.body());
                boolean bool = object.getBoolean("data");
                if (presenter.mRootView != null) {
                    ((IndexView) presenter.mRootView).resultSign(bool);
                }
            } catch (JSONException e) {
                // A body that is not JSON, or that lacks a boolean "data" field, reports true to
                // the view.
                e.printStackTrace();
                if(presenter.mRootView != null){
                    ((IndexView) presenter.mRootView).resultSign(true);
                }
            }
        }
    }

}
