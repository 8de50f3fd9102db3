package com.fenvozo.ffmob.common.tracking;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports tracking urls (display, click, download monitors): a GET to each, off the main thread.
 */
public class AdClickHandler {
    private static final AdClickHandler INSTANCE = new AdClickHandler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AdClickHandler() {
    }

    public static AdClickHandler getInstance() {
        return INSTANCE;
    }

    public void report(final String[] urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    get(url);
                }
            });
        }
    }

    private static void get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.getResponseCode();
        } catch (Exception ignored) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
