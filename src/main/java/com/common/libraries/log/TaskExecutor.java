package com.common.libraries.log;

import com.common.libraries.thread.ThreadPool;

/** Runs a task on the shared background threads. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        ThreadPool.execute(task);
    }
}
