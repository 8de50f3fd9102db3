/*
 * Holds two flags for one ad load: whether it has finished and whether it succeeded. reset()
 * clears both so the object can be reused.
 */
package app.ads.model;

public class AdLoadResult {
    /**
     * This field is volatile so that a write from another thread is seen by the loop in
     * waitForCompletion().
     */
    private volatile boolean completed;
    /**
     * 广告最终是否加载成功
     */
    private boolean loaded;

    public AdLoadResult() {
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Call setLoaded before setCompleted(true). The volatile write of completed then makes loaded
     * visible to the thread that reads completed.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void reset() {
        this.completed = false;
        this.loaded = false;
    }

    @Override
    public String toString() {
        return "AdLoadResult{" +
                "completed=" + completed +
                ", loaded=" + loaded +
                '}';
    }

    /**
     * 等待广告加载
     */
    public void waitForCompletion() {
        while (!isCompleted()) {
            // Do nothing
        }
    }
}
