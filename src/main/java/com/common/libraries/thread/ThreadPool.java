package com.common.libraries.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared background threads. */
public final class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    private ThreadPool() {
    }

    public static void execute(Runnable task) {
        if (task != null) EXECUTOR.execute(task);
    }
}
