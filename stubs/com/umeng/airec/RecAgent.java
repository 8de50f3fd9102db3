// Stand-in for the Umeng AIRec (recommendation) SDK's RecAgent: init succeeds and nothing is sent.
package com.umeng.airec;

public final class RecAgent {
    private static boolean debugMode;
    private static boolean initialized;

    private RecAgent() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean init() {
        initialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
