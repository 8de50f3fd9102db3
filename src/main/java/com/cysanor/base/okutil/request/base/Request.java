package com.cysanor.base.okutil.request.base;

import android.text.TextUtils;

import com.cysanor.base.okutil.adapter.Call;
import com.cysanor.base.okutil.adapter.CacheCall;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.callback.Callback;
import com.cysanor.base.okutil.convert.Converter;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import ad.internal.HttpRequests;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/** The common part of a request: url, params, headers, cache settings; R is the concrete type for chaining. */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> implements Serializable {
    protected String url;
    protected String baseUrl;
    protected transient OkHttpClient client;
    protected transient Object tag;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected transient Converter<T> converter;
    protected transient Callback<T> callback;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        HttpRequests go = HttpRequests.getInstance();
        if (go.getCommonHeaders() != null) headers.put(go.getCommonHeaders());
        if (go.getCommonParams() != null) params.put(go.getCommonParams());
        retryCount = go.getRetryCount();
        cacheMode = go.getCacheMode();
        cacheTime = go.getCacheTime();
        tag = go.getDefaultTag();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** Milliseconds a cached answer stays valid; -1 for ever. */
    public R cacheTime(long cacheTime) {
        if (cacheTime <= -1) cacheTime = -1;
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    /** The raw body of a POST (null: the params are sent as a form); a GET sends none. */
    protected RequestBody body;
    protected boolean isMultipart;

    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    public R upRequestBody(RequestBody body) {
        this.body = body;
        return (R) this;
    }

    public R upString(String string) {
        return upString(string, HttpParams.MEDIA_TYPE_PLAIN);
    }

    public R upString(String string, MediaType mediaType) {
        this.body = RequestBody.create(mediaType, string);
        return (R) this;
    }

    public R upJson(String json) {
        this.body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        return (R) this;
    }

    public R upBytes(byte[] bytes) {
        return upBytes(bytes, HttpParams.MEDIA_TYPE_STREAM);
    }

    public R upBytes(byte[] bytes, MediaType mediaType) {
        this.body = RequestBody.create(mediaType, bytes);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The cache key: the one set, else the url with its query params. */
    public String getCacheKey() {
        if (TextUtils.isEmpty(cacheKey)) {
            return createUrlFromParams(baseUrl, params.urlParamsMap);
        }
        return cacheKey;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public Converter<T> getConverter() {
        if (converter == null) converter = callback;
        return converter;
    }

    public Callback<T> getCallback() {
        return callback;
    }

    public OkHttpClient getClient() {
        return client != null ? client : HttpRequests.getInstance().getOkHttpClient();
    }

    /** Builds the okhttp request of this request. */
    public abstract okhttp3.Request generateRequest();

    public okhttp3.Call getRawCall() {
        okhttp3.Request request = generateRequest();
        return getClient().newCall(request);
    }

    public Call<T> adapt() {
        return new CacheCall<>(this);
    }

    /** Sends the request on this thread and returns okhttp's answer. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /** Sends the request in the background; the callback gets the events on the main thread. */
    public void execute(Callback<?> callback) {
        Callback<T> typed = (Callback<T>) callback;
        this.callback = typed;
        this.converter = typed;
        new CacheCall<>(this).execute(typed);
    }

    protected okhttp3.Headers.Builder headersBuilder() {
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            try {
                builder.add(entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                builder.addUnsafeNonAscii(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        boolean hasQuery = sb.indexOf("?") > 0;
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                sb.append(hasQuery ? '&' : '?');
                hasQuery = true;
                sb.append(encode(entry.getKey())).append('=').append(encode(value));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    protected static RequestBody emptyBody() {
        return RequestBody.create(null, new byte[0]);
    }
}
