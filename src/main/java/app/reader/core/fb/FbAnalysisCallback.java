package app.reader.core.fb;

/**
 * Result of laying a chapter out into pages.
 */
public interface FbAnalysisCallback {
    void onSuccess();

    void onError(String error);
}
