package com.obsalio.bookreader.manager.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the reader's managers: a list of listeners that subclasses notify while holding the
 * list's lock.
 */
public abstract class BaseManager<L> {
    protected final List<L> mListeners = new ArrayList<>();

    public void addListener(L listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(L listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
}
