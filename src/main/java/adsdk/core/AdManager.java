/*
 * Singleton that starts the ad platform SDKs from an AdConfig and hands out the shared tracker.
 * init creates the instance once. On every call it turns on logging when debug is set and passes
 * the context and per-platform parameters to SdkInitializer. The nested builder assembles that
 * config.
 */
package adsdk.core;

import android.content.Context;

import adsdk.loader.SdkInitializer;
import app.log.Logger;

import java.util.HashMap;

/**
 * description:该类只负责外面初始化和跟踪的功能，跟显示无关，所以定义 单例模式
 */
public class AdManager {

    private static AdManager instance;

    private AdManager() {}

    public static AdManager getInstance() {
        // A first call without init builds a default config with no context and no parameters, so
        // SdkInitializer returns at once and no platform is started.
        if (instance == null) {
            //初始化sdk
            init(new AdConfigBuilder().setDebug(false).build());
        }
        return instance;
    }

    //用于跟踪上报的
    public adsdk.track.AdTracker getTracker(){
        return adsdk.track.AdTracker.getInstance();
    }

    private void initSdks(AdConfig config) {
        if (config.debug) {
            //开启log
            Logger.enable();
        }
        // 初始化sdk
        SdkInitializer.initAll(config.context, config.sdkParams);
    }
    //依据配置，初始化sdk
    public static void init(AdConfig config) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        // This runs on every init call, not only the first, so calling init again re-initializes
        // the listed platforms.
        instance.initSdks(config);
    }

    public static class AdConfig {
        private boolean debug;                      //测试环境，线上环境
        private Context context;
        private HashMap<String,String[]> sdkParams; //相关配置参数

        private AdConfig() {}
    }

    public static class AdConfigBuilder {
        private boolean debug;
        private Context context;
        private HashMap<String,String[]> sdkParams;

        public AdConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder setSdkParams(HashMap<String,String[]> sdkParams) {
            this.sdkParams = sdkParams;
            return this;
        }

        public AdConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }
        /**
         * Copies the builder's fields; the parameter map is passed on as the same reference.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.context = this.context;
            adConfig.debug = this.debug;
            adConfig.sdkParams = this.sdkParams;
            return adConfig;
        }
    }

}
