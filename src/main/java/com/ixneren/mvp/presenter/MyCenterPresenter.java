/*
 * Fetches the personal-centre sidebar data with a signed POST. It uses the same endpoint and token
 * scheme as IndexPresenter.getSliderBarData, but sends no preference parameter and hands the reply
 * to MyCenterCallback. getStandardHeaders is registered on the shared client before each request.
 */
package com.ixneren.mvp.presenter;

import ad.internal.HttpRequests;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.SignUtils;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import core.reader.mvp.contract.mine.MyCenterContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyCenterPresenter extends BasePresenter<MyCenterContract.View> implements MyCenterContract.Presenter {

    private static final String TAG = "DeatailPresenter";

    @Override
    protected String getHttpTag() {
        return MyCenterPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.sliderBarData().getDomainName() + UrlManager.ApiEndpoints.sliderBarData().getRequestAddress();
    }

    @Override
    public void getSliderBarData() {
        // The common headers are set on the shared client first, so the POST below carries uid and
        // uuid.
        HttpRequests.getClient().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        GlobalApp globalApp = GlobalApp.getInstance();
        String deviceId = NetworkUtils.getDeviceId();
        try {
            params.put("uid", "" + GlobalApp.getInstance().getAccountId());
            params.put("uuid", NetworkUtils.getUuid());
            params.put("cnid", globalApp.getAppId());
            params.put("version", globalApp.getVersionName());
            params.put("packname", globalApp.getPackageName());
            params.put("platform", "android");
            // The token is appId, then the URL-encoded deviceId, then the timestamp, then the sign
            // key, signed as one string. The timestamp is also sent on its own, while the encoded
            // deviceId is not.
            String urlDeviceId = URLEncoder.encode(deviceId, "UTF-8");
            long timestamp = System.currentTimeMillis();
            String token = globalApp.getAppId() + urlDeviceId + timestamp + globalApp.getSignKey();
            params.put("timestamp", String.valueOf(timestamp));
            params.put("token", SignUtils.sign(token, ""));
            params.put("SensorsId", SensorsTracker.getInstance().getAnonymousId2());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpRequests.post(getHttpUrl())
                .tag(getHttpTag())
                .params(params)
                .execute(new MyCenterCallback(this));
    }


    /**
     * Always sends a uid header, taken from getAccountId, unlike IndexPresenter, which sends uid
     * only when an account is loaded.
     */
    public HttpHeaders getStandardHeaders() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("uid", "" + GlobalApp.getInstance().getAccountId());
        httpHeaders.put("uuid", NetworkUtils.getUuid());
        return httpHeaders;
    }
}
