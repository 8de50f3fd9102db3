package com.ixneren.player.manager;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that tells the floating player controllers which book is playing.
 */
public class PlayerSuspendControllerManagerCenter {
    private static volatile PlayerSuspendControllerManagerCenter mInstance;
    private final CopyOnWriteArrayList<BookPlayListener> mListeners = new CopyOnWriteArrayList<>();

    private PlayerSuspendControllerManagerCenter() {
    }

    public static PlayerSuspendControllerManagerCenter getInstance() {
        if (mInstance == null) {
            synchronized (PlayerSuspendControllerManagerCenter.class) {
                if (mInstance == null) {
                    mInstance = new PlayerSuspendControllerManagerCenter();
                }
            }
        }
        return mInstance;
    }

    public void addListener(BookPlayListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(BookPlayListener listener) {
        mListeners.remove(listener);
    }

    public void onPlayerChanged(Context context, String bookId, String coverUrl) {
        for (BookPlayListener listener : mListeners) {
            listener.onBookPlay(context, bookId, coverUrl);
        }
    }

    public void onPlayClose() {
        for (BookPlayListener listener : mListeners) {
            listener.onPlayClose();
        }
    }
}
