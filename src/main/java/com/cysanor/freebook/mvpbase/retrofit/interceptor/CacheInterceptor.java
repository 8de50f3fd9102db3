package com.cysanor.freebook.mvpbase.retrofit.interceptor;

import com.ixneren.readerapi.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Online, responses may be cached for 60 s; offline, a cached answer up to 7 days old is used. */
public class CacheInterceptor implements Interceptor {
    private static final int MAX_AGE = 60;
    private static final int MAX_STALE = 7 * 24 * 60 * 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean online = NetworkUtils.isNetworkAvailable();
        if (!online) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        String cacheControl = online ? "public, max-age=" + MAX_AGE : "public, only-if-cached, max-stale=" + MAX_STALE;
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build();
    }
}
