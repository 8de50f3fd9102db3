package app.reader.base.listener;

/**
 * Told after a list's data has been laid out.
 */
public interface DataChangedListener {
    void onSuccess();
}
