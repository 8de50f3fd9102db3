/*
 * Handles the response to an advert distribution request. On success, the body goes to
 * AdManager.parseAdListResponse. On failure, the outcome depends on the slot id: "GG-31" and
 * "GG-78" clear their cached advert in AdManager without notifying the listener, and any other id
 * gets a hidden, error-flagged AdvertData through notifyAd. Every failure is also reported through
 * AdPointReporter and AdvertReporter.
 */
package com.ixneren.ads;

import com.ixneren.ads.bean.AdvertData;
import com.common.libraries.log.LogUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

final class AdvertRequestCallback extends StringCallback {

    final String advertId;
    final AdManager.AdListener listener;

    AdvertRequestCallback(String advertId, AdManager.AdListener listener) {
        this.advertId = advertId;
        this.listener = listener;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        LogUtils.debug("\u9605\u8bfb\u5668\u5e95\u901a\u5e7f\u544a", "\u5206\u53d1\u8bf7\u6c42\u5931\u8d25==" + advertId);
        LogUtils.debug(AdManager.TAG, "get advert (" + advertId + ") error");
        // These two slots are served from AdManager's cache, so a failure drops the stored advert
        // instead of calling notifyAd.
        if ("GG-31".equals(advertId)) {
            AdManager.cachedPrimaryAd = null;
        } else if ("GG-78".equals(advertId)) {
            AdManager.cachedSecondaryAd = null;
        } else {
            AdvertData advertData = new AdvertData();
            advertData.setAdvId(advertId);
            advertData.setVisiable(false);
            advertData.setError(true);
            AdManager.notifyAd(advertData, listener);
        }
        com.ixneren.ads.utils.point.AdPointReporter.getInstance().report("失败",advertId, "", "", "", "");
        com.ixneren.ads.utils.AdvertReporter.logResponse(advertId, null, true);

    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        LogUtils.debug("阅读器底通广告", "分发请求成功==" + body);
        LogUtils.verbose(AdManager.TAG, "advert (" + advertId + ") :" + body);
        try {
            // Exceptions from parsing are caught and printed here, so they never reach the HTTP
            // callback layer.
            AdManager.parseAdListResponse(advertId, body, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
