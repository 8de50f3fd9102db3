package com.cysanor.base.okutil.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Logs each request and its answer at the chosen level. */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BASIC, HEADERS, BODY}

    private volatile Level level = Level.NONE;
    private final String tag;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor() {
        this("OkHttp");
    }

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    /** Sets how much is logged. */
    public void setPrintLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null");
        this.level = level;
    }

    /** Sets the java.util.logging level the lines are meant for; android's log has one channel, so it is kept only. */
    public void setLogLevel(java.util.logging.Level colorLevel) {
        this.colorLevel = colorLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) return chain.proceed(request);
        Log.d(tag, "--> " + request.method() + ' ' + request.url());
        if (level == Level.HEADERS || level == Level.BODY) Log.d(tag, request.headers().toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Log.d(tag, "<-- " + response.code() + ' ' + response.request().url() + " (" + ms + "ms)");
        if (level == Level.BODY && response.body() != null && isText(response.body().contentType())) {
            MediaType type = response.body().contentType();
            String text = response.body().string();
            Log.d(tag, text);
            return response.newBuilder().body(ResponseBody.create(type, text)).build();
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        if ("text".equals(type.type())) return true;
        String sub = type.subtype().toLowerCase();
        return sub.contains("json") || sub.contains("xml") || sub.contains("html")
                || sub.contains("plain") || sub.contains("x-www-form-urlencoded");
    }
}
