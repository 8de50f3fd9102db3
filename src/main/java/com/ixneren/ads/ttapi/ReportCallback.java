/*
 * Continues the chain of tracking-URL requests started by TTAdHelper.reportEvents. Each reply body
 * is logged. The next URL is requested from the same, already shortened list only when the body
 * parses as JSON with code 20000. An error reply, an empty body, another code or unparseable JSON
 * ends the chain and leaves the remaining URLs unsent.
 */
package com.ixneren.ads.ttapi;

import android.text.TextUtils;

import com.ixneren.reader.util.JsonFieldReader;
import com.common.libraries.log.WebViewLog;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportCallback extends StringCallback {

    /**
     * The same list object that reportEvents removes from, so every success continues with the
     * URLs still left.
     */
    final List urls;

    ReportCallback(List urls) {
        this.urls = urls;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        WebViewLog.info(TTAdHelper.TAG, "tt api report: " + body);
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);
                int code = JsonFieldReader.getInt(object, "code");
                if (code == 20000) {
                    // report the next remaining url
                    TTAdHelper.reportEvents(urls);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
