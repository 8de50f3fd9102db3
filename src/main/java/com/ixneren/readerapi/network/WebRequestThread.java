package com.ixneren.readerapi.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ad.internal.HttpRequests;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one url in the background and hands the answer to the handler: what is the HTTP code
 * (-1 on a network failure), obj the url, and the data bundle holds the text under "webContent".
 */
public class WebRequestThread extends Thread {
    private final Handler handler;
    private final boolean post;
    private final boolean retry;
    private final boolean asHeaders;
    private String url;
    private String[] paramNames;
    private String[] paramValues;

    /**
     * @param post      send a POST form instead of a GET
     * @param retry     try once more after a network failure
     * @param asHeaders send the params as request headers instead of query/form fields
     */
    public WebRequestThread(Context context, Handler handler, boolean post, boolean retry, Boolean asHeaders) {
        this.handler = handler;
        this.post = post;
        this.retry = retry;
        this.asHeaders = asHeaders != null && asHeaders;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParamNames(String[] paramNames) {
        this.paramNames = paramNames;
    }

    public void setParamValues(String[] paramValues) {
        this.paramValues = paramValues;
    }

    @Override
    public void run() {
        int code = -1;
        String content = null;
        int attempts = retry ? 2 : 1;
        for (int i = 0; i < attempts && code == -1; i++) {
            try {
                Response response = HttpRequests.getInstance().getOkHttpClient().newCall(buildRequest()).execute();
                code = response.code();
                content = response.body() == null ? null : response.body().string();
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler == null) return;
        Message msg = handler.obtainMessage(code, url);
        Bundle data = new Bundle();
        data.putString("webContent", content);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        int count = paramNames == null || paramValues == null ? 0 : Math.min(paramNames.length, paramValues.length);
        if (asHeaders) {
            for (int i = 0; i < count; i++) {
                if (paramNames[i] != null && paramValues[i] != null) builder.header(paramNames[i], paramValues[i]);
            }
            return post ? builder.url(url).post(new FormBody.Builder().build()).build() : builder.url(url).get().build();
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < count; i++) {
                if (paramNames[i] != null && paramValues[i] != null) form.add(paramNames[i], paramValues[i]);
            }
            return builder.url(url).post(form.build()).build();
        }
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (int i = 0; i < count; i++) {
            if (paramNames[i] != null && paramValues[i] != null) query.addQueryParameter(paramNames[i], paramValues[i]);
        }
        return builder.url(query.build()).get().build();
    }
}
