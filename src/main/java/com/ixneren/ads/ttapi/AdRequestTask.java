/*
 * Runs one ad request once ResultFetcher delivers its value. It builds the JSON body through
 * TTAdHelper.buildRequestBody, posts it as UTF-8 JSON and hands the reply to AdRequestCallback.
 * Any failure before the post reports null with -1 to the listener, when one is set: an empty
 * value, an empty body, an encoding error or a JSONException.
 */
package com.ixneren.ads.ttapi;

import android.text.TextUtils;

import com.ixneren.readerapi.network.ResultFetcher;
import com.cysanor.base.okutil.model.HttpParams;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;

import ad.internal.HttpRequests;

final class AdRequestTask implements ResultFetcher.ResultCallback {

    final TTApiConstants.TTAdType adType;
    final String appId;
    final AdLoadListener listener;
    final int position;
    final String slotId;

    AdRequestTask(String slotId, String appId, TTApiConstants.TTAdType adType, int position, AdLoadListener listener) {
        this.slotId = slotId;
        this.appId = appId;
        this.adType = adType;
        this.position = position;
        this.listener = listener;
    }

    /**
     * The delivered string is passed on as the eid argument of buildRequestBody; a null or empty
     * value means no request is sent.
     */
    @Override
    public void onResult(String path) {
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onAdLoaded(null, -1);
            }
            return;
        }
        // A random UUID with its dashes removed gives a 32-character hex request id.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        try {
            final String body = TTAdHelper.buildRequestBody(requestId, slotId, appId, this.adType, this.position, path);
            byte[] bytes = null;
            if (!TextUtils.isEmpty(body)) {
                try {
                    bytes = body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // bytes is still null here when the body was empty or UTF-8 encoding failed.
            if (bytes == null){
                if (listener != null) {
                    listener.onAdLoaded(null, -1);
                }
                return;
            }
            HttpRequests.post(TTAdHelper.ADS_API_URL).upBytes(bytes, HttpParams.MEDIA_TYPE_JSON).execute(new AdRequestCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdLoaded(null, -1);
            }
        }
    }
}
