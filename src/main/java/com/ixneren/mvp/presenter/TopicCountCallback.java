/*
 * Reads a topic's comment count from a JSON response and passes it to the view only when code is
 * 0. A JSON error is printed, and the view is left unchanged.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TopicCountCallback extends StringCallback {

    final TopicPresenter topicPresenter;
    TopicCountCallback(TopicPresenter topicPresenter){
        this.topicPresenter=topicPresenter;
    }
    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String result = response.body();
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when code or count is missing or not numeric, so both fields
                    // must be present even when code is not 0.
                    int code = jsonObject.getInt("code");
                    int count = jsonObject.getInt("count");
                    // For example, {"code":0,"count":15} gives resultCommentCount(15), while
                    // {"code":1,"count":15} shows nothing.
                    if (code == 0 && topicPresenter.mRootView != null) {
                        topicPresenter.mRootView.resultCommentCount(count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
