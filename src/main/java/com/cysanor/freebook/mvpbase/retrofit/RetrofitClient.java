/*
 * Builds Retrofit service proxies that share one lazily created OkHttpClient. The singleton's
 * constructor prepares the header, cache and logging interceptors and a Gson that maps Java field
 * names to snake_case JSON keys. createRetrofit builds the OkHttpClient on first use and wraps it
 * in a Retrofit with an RxJava2 call adapter and the custom Gson converter. getApiService and
 * getService create a proxy for a given base URL.
 */
package com.cysanor.freebook.mvpbase.retrofit;

import com.ixneren.reader.ui.util.GlobalApp;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import framework.common.mvp.core.api.ApiService;
import com.cysanor.freebook.mvpbase.retrofit.interceptor.CacheInterceptor;
import com.cysanor.freebook.mvpbase.retrofit.interceptor.HeaderInterceptor;

/**
 * Http请求统一处理
 */

public class RetrofitClient {
    /**
     * Marked volatile so a thread that sees a non-null value also sees the fully built client.
     */
    private static volatile RetrofitClient instance;
    //获取请求头拦截器
    private HeaderInterceptor headerInterceptor;
    //缓存拦截器
    private CacheInterceptor cacheInterceptor;
    //日志拦截器
    private HttpLoggingInterceptor loggingInterceptor;
    //共享的OkHttpClient
    private OkHttpClient okHttpClient;
    //GSon转换器，用于转换json数据
    private Gson gson;

    private RetrofitClient() {
        this.headerInterceptor = createHeaderInterceptor();
        this.cacheInterceptor = createCacheInterceptor();
        this.loggingInterceptor = createLoggingInterceptor();
        // The Gson is created once here and reused by every Retrofit this client builds.
        this.gson = createGson();
    }

    public static synchronized RetrofitClient getInstance() {
        if (null == instance) {
            synchronized (RetrofitClient.class) {
                if (null == instance) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private CacheInterceptor createCacheInterceptor() {
        return new CacheInterceptor();
    }

    private HeaderInterceptor createHeaderInterceptor() {
        return new HeaderInterceptor();
    }

    /**
     * 初始化retrofit
     *
     * @param baseUrl 域名地址
     * @return Retrofit
     */
    public Retrofit createRetrofit(String baseUrl) {
        // The first call builds one OkHttpClient and Cache on the HttpCache directory, shared by
        // later calls. The cache limit is 1024 * 1024 * 10 = 10,485,760 bytes (10 MB).
        OkHttpClient client;
        // Locking on the instance keeps two threads from each building a client with its own Cache
        // on the same directory.
        synchronized (this) {
            if (okHttpClient == null) {
                // The interceptors added with addInterceptor see each call once. The network
                // interceptor runs only for requests that reach the network, so responses served
                // from the cache skip the cache interceptor.
                okHttpClient = new OkHttpClient.Builder()
                //缓存文件
                .cache(new Cache(new File(GlobalApp.getInstance().getFilesDir(), "HttpCache"), 1024 * 1024 * 10))
                //添加日志拦截器
                .addInterceptor(loggingInterceptor)
                //需要处理的header拦截器
                .addInterceptor(headerInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
                //失败后重新连接
                .retryOnConnectionFailure(true)
                //连接时间
                .connectTimeout(30, TimeUnit.SECONDS)
                //写入时间
                .writeTimeout(20, TimeUnit.SECONDS)
                //读取请求时间
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
            }
            // Copied to a local while holding the lock, so the builder below uses that client
            // without reading the field again.
            client = okHttpClient;
        }
        /**
         *  retrofit的参数：首先构造者原理，其次retrofit设置baseUrl(),addConverterFactory(),addCallAdapterFactory()
         *  最后build()
         *  下面是ConverterFactory是一个抽象类，可以用于指定与服务器交换的数据类型和java类型的映射
         */
        return new Retrofit.Builder()
                .baseUrl(baseUrl)//域名地址
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//将返回结果绑定到RxJava
                .addConverterFactory(CustomGsonConverterFactory.create(gson))//gson解析
                .client(client)//okHttp
                .build();
    }

    /**
     * 创建日志拦截器
     *
     * @return HttpLoggingInterceptor
     */
    HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Debuggable builds log full request and response bodies; all other builds log nothing.
        boolean debuggable = (GlobalApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * 获取Api
     *
     * @param baseUrl 域名地址
     * @return ApiService
     */
    public ApiService getApiService(String baseUrl) {
        // Builds a fresh Retrofit on each call, so callers should keep the returned
        // service.
        return createRetrofit(baseUrl).create(ApiService.class);
    }

    /**
     * 获取Service
     *
     * @param baseUrl 域名地址
     * @return K
     */
    public <K> K getService(String baseUrl, Class<K> clz) {
        // Like getApiService but for any interface; each call builds a new Retrofit around the
        // shared client.
        return createRetrofit(baseUrl).create(clz);
    }

    /**
     * 创建gson实例
     *
     * @return Gson
     */
    Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Example: a field named bookName is read from and written as the JSON key book_name.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }
}
