package app.thread.support.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A small pool for a page's background work; shutdown() stops it when the page closes. */
public class MultiThreadManager {
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public void shutdown() {
        pool.shutdownNow();
    }
}
