package com.ixneren.readerapi.network;

import android.os.Handler;
import android.os.Looper;

import com.ixneren.readerapi.utils.DeviceUtils;

/** Works out the device id ads are requested with, off the main thread, and hands it back on it. */
public final class ResultFetcher {
    public interface ResultCallback {
        void onResult(String path);
    }

    private ResultFetcher() {
    }

    public static void fetch(final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String id = DeviceUtils.getUuid();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(id);
                    }
                });
            }
        }, "result-fetcher").start();
    }
}
