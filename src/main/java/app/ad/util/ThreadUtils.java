/*
 * Shares two process-wide handlers created when the class first loads. One posts to the main
 * looper; the other posts to a HandlerThread started in the static block, so worker tasks run one
 * at a time on a single background thread that this class never stops.
 */
package app.ad.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {

    private static final String tag = "HandlerUtils";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final HandlerThread workerThread = new HandlerThread(tag);

    private static Handler workerHandler = null;

    static {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getWorkerHandler() {
        return workerHandler;
    }
}
