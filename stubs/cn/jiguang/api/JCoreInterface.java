// Stand-in for the JiGuang core SDK's JCoreInterface: only the debug switch is used.
package cn.jiguang.api;

public final class JCoreInterface {
    private static boolean debugMode;

    private JCoreInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
