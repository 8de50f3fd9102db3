/*
 * Keeps the cached "templatedialog_show_count" entry in step with the server. A body with code 0
 * is stored whole under that key, and an empty body or any other code removes it. Parse failures
 * and network errors leave the cached value as it was.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.cysanor.base.okutil.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TemplateDialogCallback extends StringCallback {

    final IndexPresenter presenter;

    TemplateDialogCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        String result = response.body();
        if (TextUtils.isEmpty(result)) {
            AppCacheManager.getInstance(GlobalApp.getInstance()).remove("templatedialog_show_count");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // The entire raw body is stored, not just a count, so readers of this key must
                // parse it as JSON.
                AppCacheManager.getInstance(GlobalApp.getInstance()).put("templatedialog_show_count", result);
            } else {
                AppCacheManager.getInstance(GlobalApp.getInstance()).remove("templatedialog_show_count");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
    }

}
