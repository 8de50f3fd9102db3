/*
 * Turns the HTTP response for one advert slot into an AdvertData, passes it to AdManager.notifyAd
 * with the caller's listener, then logs the outcome through AdvertReporter. Both paths start from
 * an AdvertData that keeps the requested id and is not visible. onError also flags it as an error.
 * onSuccess makes it visible only when the JSON body carries a non-empty "advId". An empty body or
 * a parse failure still reaches notifyAd, so notifyAd runs exactly once in each callback,
 * whichever way the request ends.
 */
package com.ixneren.ads;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.util.JsonFieldReader;
import com.common.libraries.log.LogUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class AdvertDataCallback extends StringCallback {

    /**
     * The slot id that was requested; it is the fallback advId when the response names none, and
     * the key used in logs and reports.
     */
    final String advertId;
    final AdManager.AdListener listener;

    AdvertDataCallback(String advertId, AdManager.AdListener listener) {
        this.advertId = advertId;
        this.listener = listener;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        LogUtils.debug(AdManager.TAG, "get advert (" + advertId + ") error");

        // The error result is hidden and flagged as an error, so a failed request can be told
        // apart from an empty answer, which is hidden with the error flag false.
        AdvertData advertData = new AdvertData();
        advertData.setAdvId(advertId);
        advertData.setVisiable(false);
        advertData.setError(true);
        AdManager.notifyAd(advertData, listener);
        // Reports null data with the error flag set, since nothing was parsed.
        AdvertReporter.logResponse(advertId, null, true);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        LogUtils.verbose(AdManager.TAG, "advert (" + advertId + ") :" + body);
        AdvertData advertData = new AdvertData();
        advertData.setAdvId(advertId);
        // Starts hidden; only a non-empty parsed advId below turns visibility on.
        advertData.setVisiable(false);
        advertData.setError(false);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);

                String advId = JsonFieldReader.getString(jsonObject, "advId");
                // A body without "advId", or with an empty one, means no advert: the result stays
                // hidden and keeps the requested id.
                if (!TextUtils.isEmpty(advId)) {
                    advertData.setVisiable(true);

                    // Replaces the requested id with the id the server returned.
                    advertData.setAdvId(advId);
                    advertData.setSdkId(JsonFieldReader.getString(jsonObject, "sdkId"));
                    advertData.setAdId(JsonFieldReader.getInt(jsonObject, "adId"));
                    advertData.setId(JsonFieldReader.getInt(jsonObject, "id"));
                    advertData.setAdName(JsonFieldReader.getString(jsonObject, "adname"));

                    advertData.setAdText(JsonFieldReader.getString(jsonObject, "adtext"));
                    advertData.setAdUrlType(JsonFieldReader.getInt(jsonObject, "adurltype"));
                    advertData.setAdType(JsonFieldReader.getInt(jsonObject, "adtype"));
                    advertData.setIconUrl(JsonFieldReader.getString(jsonObject, "iconUrl"));
                    advertData.setImageUrl(JsonFieldReader.getString(jsonObject, "imageUrl"));
                    advertData.setMaxClick(JsonFieldReader.getInt(jsonObject, "limitClick"));
                    advertData.setQuoteUrl(JsonFieldReader.getString(jsonObject, "quoteUrl"));
                    advertData.setShowChapterCount(JsonFieldReader.getInt(jsonObject, "showChapterCount"));
                    advertData.setShowTime(JsonFieldReader.getInt(jsonObject, "showTime"));
                    advertData.setCarouselTime(JsonFieldReader.getInt(jsonObject, "lbtime"));//轮播时间
                    advertData.setNetState(JsonFieldReader.getInt(jsonObject, "netState"));//网络状态
                    advertData.setAdStatus(JsonFieldReader.getInt(jsonObject, "adStatus"));
                    advertData.setQz(JsonFieldReader.getInt(jsonObject, "qz"));
                    advertData.setBookLocation(JsonFieldReader.getInt(jsonObject, "bookLocation"));
                    int singleClickNum = JsonFieldReader.getInt(jsonObject, "singleClickNum");
                    int totalClickNum = JsonFieldReader.getInt(jsonObject, "totalClickNum");
                    int dayTotalClickNum = JsonFieldReader.getInt(jsonObject, "dayTotalClickNum");
                    // Click limiting is on when any of the three click caps is positive. For
                    // example, singleClickNum 0, totalClickNum 0 and dayTotalClickNum 3 give true,
                    // while all zeros give false.
                    advertData.setLimitClick(singleClickNum > 0 || totalClickNum > 0 || dayTotalClickNum > 0);
                    int singleExposureNum = JsonFieldReader.getInt(jsonObject, "singleExposureNum");
                    int totalExposureNum = JsonFieldReader.getInt(jsonObject, "totalExposureNum");
                    int dayTotalExposureNum = JsonFieldReader.getInt(jsonObject, "dayTotalExposureNum");
                    // The same any-positive rule applies to the three exposure caps.
                    advertData.setLimitShow(singleExposureNum > 0 || totalExposureNum > 0 || dayTotalExposureNum > 0);

                    // The parse time is stamped only on visible results.
                    advertData.setRequestTime(System.currentTimeMillis());
                }
            } catch (JSONException e) {
                // A failure part-way through may already have made the result visible and copied
                // some fields; this resets visibility but leaves those fields set.
                advertData.setVisiable(false);
                e.printStackTrace();
            }

        } else {
            advertData.setVisiable(false);
        }
        AdManager.notifyAd(advertData, listener);
        // Unlike onError, this passes the built data with the error flag false, even when the
        // advert is hidden.
        AdvertReporter.logResponse(advertId, advertData, false);
    }
}
