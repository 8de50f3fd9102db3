package com.ixneren.ads.utils.point;

import ad.internal.HttpRequests;

import com.common.libraries.log.WebViewLog;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

/**
 * Sends ad tracking points (request result, show, exposure, click, close, complete, errors) to the
 * ad pv/uv report address. Each point carries the ad position, the post id, the ad name, the SDK id
 * and the SDK's real name; error points also carry their message.
 */
public class AdPointReporter {

    private static final String TAG = "AdPointReporter";

    private static volatile AdPointReporter instance;

    private AdPointReporter() {
    }

    public static AdPointReporter getInstance() {
        if (instance == null) {
            synchronized (AdPointReporter.class) {
                if (instance == null) {
                    instance = new AdPointReporter();
                }
            }
        }
        return instance;
    }

    public void report(String msg, String advId, String postId, String adName, String sdkId, String realName) {
        send("request", msg, advId, postId, adName, sdkId, realName);
    }

    public void report(String msg, String advId, String postId, String adName, String realName) {
        send("request", msg, advId, postId, adName, "", realName);
    }

    public void reportResult(String msg, String advId, String postId, String adName, String sdkId, String realName) {
        send("result", msg, advId, postId, adName, sdkId, realName);
    }

    public void reportAdResult(String advId, String postId, String adName, String sdkId, String realName) {
        send("result", "成功", advId, postId, adName, sdkId, realName);
    }

    public void reportFail(String msg, String advId, String postId, String adName, String sdkId, String realName) {
        send("fail", msg, advId, postId, adName, sdkId, realName);
    }

    public void reportLoadError(String msg, String advId, String postId, String adName, String sdkId, String realName) {
        send("load_error", msg, advId, postId, adName, sdkId, realName);
    }

    public void reportAdError(String msg, String advId, String postId, String adName, String sdkId, String realName) {
        send("ad_error", msg, advId, postId, adName, sdkId, realName);
    }

    public void reportEvent(String msg, String advId, String postId, String adName, String sdkId, String realName) {
        send("event", msg, advId, postId, adName, sdkId, realName);
    }

    public void reportShowInfo(String msg, String advId, String postId, String adName, String sdkId, String realName) {
        send("show_info", msg, advId, postId, adName, sdkId, realName);
    }

    public void reportRealName(String advId, String postId, String adName, String sdkId, String realName) {
        send("real_name", "", advId, postId, adName, sdkId, realName);
    }

    public void onAdShow(String advId, String postId, String adName, String sdkId, String realName) {
        send("show", "", advId, postId, adName, sdkId, realName);
    }

    public void reportShow(String advId, String postId, String adName, String sdkId, String realName) {
        send("show", "", advId, postId, adName, sdkId, realName);
    }

    public void reportNativeAdShow(String advId, String postId, String adName, String sdkId, String realName) {
        send("show", "", advId, postId, adName, sdkId, realName);
    }

    public void reportExposure(String advId, String postId, String adName, String sdkId, String realName) {
        send("exposure", "", advId, postId, adName, sdkId, realName);
    }

    public void reportAdEvent(String advId, String postId, String adName, String sdkId, String realName) {
        send("exposure", "", advId, postId, adName, sdkId, realName);
    }

    public void onAdClick(String advId, String postId, String adName, String sdkId, String realName) {
        send("click", "", advId, postId, adName, sdkId, realName);
    }

    public void reportAdClick(String advId, String postId, String adName, String sdkId, String realName) {
        send("click", "", advId, postId, adName, sdkId, realName);
    }

    public void reportClickInfo(String advId, String postId, String adName, String sdkId, String realName) {
        send("click", "", advId, postId, adName, sdkId, realName);
    }

    /** A click on a video ad also carries the video's length. */
    public void onVideoAdClick(int videoTime, String advId, String postId, String adName, String sdkId, String realName) {
        send("video_click", String.valueOf(videoTime), advId, postId, adName, sdkId, realName);
    }

    public void reportAdClose(String advId, String postId, String adName, String sdkId, String realName) {
        send("close", "", advId, postId, adName, sdkId, realName);
    }

    public void reportClose(String advId, String postId, String adName, String sdkId, String realName) {
        send("close", "", advId, postId, adName, sdkId, realName);
    }

    public void reportComplete(String advId, String postId, String adName, String sdkId, String realName) {
        send("complete", "", advId, postId, adName, sdkId, realName);
    }

    private void send(String event, String msg, String advId, String postId, String adName, String sdkId, String realName) {
        GlobalApp app = GlobalApp.getInstance();
        HttpParams params = new HttpParams();
        params.put("event", event, new boolean[0]);
        params.put("msg", nonNull(msg), new boolean[0]);
        params.put("advId", nonNull(advId), new boolean[0]);
        params.put("postId", nonNull(postId), new boolean[0]);
        params.put("adName", nonNull(adName), new boolean[0]);
        params.put("sdkId", nonNull(sdkId), new boolean[0]);
        params.put("realName", nonNull(realName), new boolean[0]);
        params.put("time", String.valueOf(System.currentTimeMillis()), new boolean[0]);
        if (app != null) {
            params.put("packname", app.getPackageName(), new boolean[0]);
            params.put("uid", String.valueOf(app.loadAccount() == null ? -1 : app.loadAccount().getId()), new boolean[0]);
        }
        // the ad pv/uv report address (DynamicUrlManager id "120")
        String url = UrlManager.getAdUrl() + "/pvuvreport";
        ((PostRequest) HttpRequests.post(url).params(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WebViewLog.info(TAG, event + " " + advId + ": " + response.body());
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
