package com.cysanor.base.message;

import java.util.ArrayList;
import java.util.List;

/** Keeps listeners of type T; subclasses notify them while holding mListeners. */
public class BaseManagerCenter<T> {
    protected final List<T> mListeners = new ArrayList<>();

    public void addListener(T listener) {
        if (listener == null) return;
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) mListeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
}
