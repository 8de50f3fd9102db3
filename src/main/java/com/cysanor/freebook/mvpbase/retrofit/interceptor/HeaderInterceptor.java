package com.cysanor.freebook.mvpbase.retrofit.interceptor;

import android.os.Build;

import com.ixneren.reader.ui.util.GlobalApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the app's common headers (user, app id, version, platform) to each request. */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        GlobalApp app = GlobalApp.getInstance();
        if (app != null) {
            builder.header("uid", String.valueOf(app.getAccountId()));
            builder.header("cnid", String.valueOf(app.getAppId()));
            builder.header("version", String.valueOf(app.getVersionName()));
            builder.header("packname", app.getPackageName());
        }
        builder.header("oscode", String.valueOf(Build.VERSION.SDK_INT));
        builder.header("platform", "android");
        return chain.proceed(builder.build());
    }
}
