// Stand-in for the engine's UI helpers: runs a UiRunAction on a worker thread.
package org.geometerplus.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UIUtil {
    private static final ExecutorService ourExecutor = Executors.newCachedThreadPool();

    private UIUtil() {
    }

    public static <T> void doRun(final UiRunAction<T> action) {
        ourExecutor.execute(new Runnable() {
            @Override
            public void run() {
                action.run();
            }
        });
    }
}
