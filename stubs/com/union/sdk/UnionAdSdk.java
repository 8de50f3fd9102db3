// Stand-in for the union ad SDK's entry point: init keeps the configuration (per network, the
// arguments of its init); no network SDK is started.
package com.union.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UnionAdSdk {
    private static AdConfig config;

    private UnionAdSdk() {
    }

    public static synchronized void init(AdConfig adConfig) {
        config = adConfig;
    }

    public static synchronized AdConfig getConfig() {
        return config;
    }

    public static class AdConfig {
        private final boolean debug;
        private final Context context;
        private final Map<String, String[]> sdkParams;

        AdConfig(boolean debug, Context context, Map<String, String[]> sdkParams) {
            this.debug = debug;
            this.context = context;
            this.sdkParams = sdkParams;
        }

        public boolean isDebug() {
            return debug;
        }

        public Context getContext() {
            return context;
        }

        public Map<String, String[]> getSdkParams() {
            return sdkParams;
        }
    }

    public static class AdConfigBuilder {
        private boolean debug;
        private Context context;
        private Map<String, String[]> sdkParams = new HashMap<String, String[]>();

        public AdConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AdConfigBuilder setSdkParams(Map<String, String[]> params) {
            sdkParams = params == null ? new HashMap<String, String[]>() : params;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(debug, context, Collections.unmodifiableMap(new HashMap<String, String[]>(sdkParams)));
        }
    }
}
