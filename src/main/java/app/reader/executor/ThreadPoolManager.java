/*
 * Gives the app one shared fixed pool of 8 threads, created lazily by getInstance with a
 * double-checked lock on the class. execute and submit hand tasks to the pool only while it is not
 * shut down; otherwise execute drops the task and submit returns null. shutdown stops new work and
 * clears the instance, so the next getInstance builds a fresh pool.
 */
package app.reader.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    private final ExecutorService executor;

    private ThreadPoolManager() {
        int size = 8;
        executor = Executors.newFixedThreadPool(size);
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(task);
        }
    }

    public <T> Future<T> submit(Callable<T> task) {
        if (executor != null && !executor.isShutdown()) {
            return executor.submit(task);
        }
        return null;
    }

    public void shutdown() {
        executor.shutdown();
        instance = null;
    }
}
