/*
 * Receives a third-party login outcome and hands it to the web page by calling the page's
 * returnUserInfo JavaScript function. Code 0 passes a JSON object with openId, nickName and
 * iconUrl, while codes 3 and 1 first show a toast.
 */
package com.ixneren.reader.ui.view;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.ThirdLoginHelper;
import com.ixneren.readerapi.utils.ThirdLoginResult;
import com.common.libraries.log.WebViewLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiadu.book.R;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdLoginCallback implements ThirdLoginHelper.ThirdLoginListener {
    final WebViewController webView;

    ThirdLoginCallback(WebViewController controller) {
        this.webView = controller;
    }

    @Override
    public void onLoginResult(int code, ThirdLoginResult result) {
        // Stays empty for any non-zero code, so the page is still called, with returnUserInfo("").
        String userInfo = "";
        if (code == 0) {
            WebViewLog.info(WebViewController.TAG, "jsThirdLogin result:" + result.getResultInfo());
            JSONObject json = new JSONObject();

            try {
                json.put("openId", result.getOpenId());
                json.put("nickName", result.getNickName());
                json.put("iconUrl", result.getIconUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            userInfo = json.toString();
        } else if (code == 3) {
            ToastUtil.show(this.webView.context.getString(R.string.app_not_installed, "微信"));
        } else if (code == 1) {
            ToastUtil.show(this.webView.context.getString(R.string.oauth_fail));
        }

        // pass the user info as a quoted JS string literal so its content cannot break out of the call
        SensorsDataAutoTrackHelper.loadUrl(this.webView.webView, "javascript:returnUserInfo(" + JSONObject.quote(userInfo) + ")");
    }
}
