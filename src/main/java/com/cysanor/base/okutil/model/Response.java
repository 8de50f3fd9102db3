package com.cysanor.base.okutil.model;

import okhttp3.Headers;

/** The parsed answer of one request: body, status code and the error, if any. */
public final class Response<T> {
    private T body;
    private Throwable throwable;
    private boolean isFromCache;
    private okhttp3.Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(boolean isFromCache, T body, okhttp3.Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(boolean isFromCache, okhttp3.Call rawCall, okhttp3.Response rawResponse, Throwable throwable) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.throwable = throwable;
        return response;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable getException() {
        return throwable;
    }

    public void setException(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public okhttp3.Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
