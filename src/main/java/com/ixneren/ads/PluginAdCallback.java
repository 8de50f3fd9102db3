/*
 * Handles a distribution request for one advert id. Errors go to AdManager.handleAdError. A
 * successful body is handed to a ClearAndReloadTask on the ThreadPoolManager pool, so the cached
 * list is cleared and re-parsed off the callback's thread.
 */
package com.ixneren.ads;

import app.reader.executor.ThreadPoolManager;
import com.common.libraries.log.LogUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

final class PluginAdCallback extends StringCallback {

    final String advertId;

    PluginAdCallback(String advertId) {
        this.advertId = advertId;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        AdManager.handleAdError(advertId);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        LogUtils.debug("插页广告请求", "分发请求成功==" + body);
        // Passes this callback to the task so it can read advertId.
        ThreadPoolManager.getInstance().execute(new ClearAndReloadTask(this, body));
    }
}
