package com.cysanor.base.okutil.adapter;

import android.os.Handler;
import android.os.Looper;

import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.cache.CacheStore;
import com.cysanor.base.okutil.callback.Callback;
import com.cysanor.base.okutil.convert.Converter;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a request with its cache mode and retries, delivering the events on the main thread. */
@SuppressWarnings("unchecked")
public class CacheCall<T> implements Call<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final Request<T, ? extends Request> request;
    private volatile boolean canceled;
    private boolean executed;
    private okhttp3.Call rawCall;
    private int currentRetryCount;

    public CacheCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public Response<T> execute() throws Exception {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }
        CacheMode mode = request.getCacheMode();
        if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
            T cached = (T) CacheStore.get(request.getCacheKey(), request.getCacheTime());
            if (cached != null) return Response.success(true, cached, null, null);
        }
        Response<T> response = requestNetwork();
        if (!response.isSuccessful() && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            T cached = (T) CacheStore.get(request.getCacheKey(), request.getCacheTime());
            if (cached != null) return Response.success(true, cached, rawCall, response.getRawResponse());
        }
        return response;
    }

    @Override
    public void execute(final Callback<T> callback) {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }
        final CacheMode mode = request.getCacheMode();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onStart(request);
            }
        });
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final T cached = (T) CacheStore.get(request.getCacheKey(), request.getCacheTime());
                if (cached != null && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
                    final boolean done = mode == CacheMode.IF_NONE_CACHE_REQUEST;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null || canceled) return;
                            callback.onCacheSuccess(Response.success(true, cached, null, null));
                            if (done) callback.onFinish();
                        }
                    });
                    if (done) return;
                }
                final Response<T> response = requestNetwork();
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (response.isSuccessful()) {
                            callback.onSuccess(response);
                        } else if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                            callback.onCacheSuccess(Response.success(true, cached, rawCall, response.getRawResponse()));
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private Response<T> requestNetwork() {
        okhttp3.Response raw = null;
        try {
            while (true) {
                rawCall = request.getRawCall();
                if (canceled) rawCall.cancel();
                try {
                    raw = rawCall.execute();
                    break;
                } catch (IOException e) {
                    if ((e instanceof SocketTimeoutException || !canceled) && currentRetryCount < request.getRetryCount()) {
                        currentRetryCount++;
                        continue;
                    }
                    throw e;
                }
            }
            if (!raw.isSuccessful()) {
                int code = raw.code();
                raw.close();
                return Response.error(false, rawCall, raw, new IOException("HTTP " + code));
            }
            Converter<T> converter = request.getConverter();
            T body = converter == null ? null : converter.convertResponse(raw);
            if (request.getCacheMode() != null && request.getCacheMode() != CacheMode.NO_CACHE
                    && request.getCacheMode() != CacheMode.DEFAULT) {
                CacheStore.put(request.getCacheKey(), body);
            }
            return Response.success(false, body, rawCall, raw);
        } catch (Throwable t) {
            return Response.error(false, rawCall, raw, t);
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (rawCall != null) rawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled || (rawCall != null && rawCall.isCanceled());
    }
}
