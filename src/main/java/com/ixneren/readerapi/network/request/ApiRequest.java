package com.ixneren.readerapi.network.request;

import java.util.Map;

/** A request to the reading service: a path on baseUrl (or a full url), GET (0) or POST (1), its params. */
public abstract class ApiRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    private final String baseUrl;
    private final int method;

    public ApiRequest(String baseUrl, int method) {
        this.baseUrl = baseUrl;
        this.method = method;
    }

    public abstract String getPath();

    public abstract Map<String, String> getFormParamsMap();

    public abstract Map<String, String> getQueryParamsMap();

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        String path = getPath();
        if (path == null) return baseUrl;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl + (path.startsWith("/") ? "" : "/") + path;
    }
}
