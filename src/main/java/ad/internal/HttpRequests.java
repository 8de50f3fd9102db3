package ad.internal;

import android.app.Application;
import android.content.Context;

import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Entry of the request layer: makes requests and holds the shared client, headers and settings. */
public final class HttpRequests {
    private static final HttpRequests INSTANCE = new HttpRequests();

    private Application context;
    private OkHttpClient okHttpClient;
    private HttpHeaders commonHeaders;
    private HttpParams commonParams;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;
    private Object defaultTag;

    private HttpRequests() {
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static HttpRequests getInstance() {
        return INSTANCE;
    }

    public static HttpRequests getClient() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> GetRequest<T> request(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public HttpRequests init(Application app) {
        this.context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public HttpRequests setOkHttpClient(OkHttpClient client) {
        if (client == null) throw new NullPointerException("client == null");
        this.okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public HttpRequests setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public HttpRequests setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime <= -1 ? -1 : cacheTime;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public HttpRequests setRetryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Headers sent with every later request; a key put again takes the new value. */
    public HttpRequests addCommonHeaders(HttpHeaders headers) {
        if (commonHeaders == null) commonHeaders = new HttpHeaders();
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpRequests addCommonParams(HttpParams params) {
        if (commonParams == null) commonParams = new HttpParams();
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    /** The tag given to later requests that set none of their own, so cancelTag(tag) reaches them. */
    public void setTag(Object tag) {
        this.defaultTag = tag;
    }

    public Object getDefaultTag() {
        return defaultTag;
    }

    /** Cancels the queued and running requests made with this tag. */
    public void cancelTag(Object tag) {
        cancelTag(okHttpClient, tag);
    }

    /** Cancels the requests made with this tag on the given client. */
    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
