package com.ixneren.player.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton: the player service reports a blocked VIP chapter here, and each PlayerServiceListener
 * (the player page) is told so that it can offer the VIP dialog.
 */
public class PlayerServiceManagerCenter {
    private static volatile PlayerServiceManagerCenter mInstance;
    private final CopyOnWriteArrayList<PlayerServiceListener> mListeners = new CopyOnWriteArrayList<>();

    private PlayerServiceManagerCenter() {
    }

    public static PlayerServiceManagerCenter getInstance() {
        if (mInstance == null) {
            synchronized (PlayerServiceManagerCenter.class) {
                if (mInstance == null) {
                    mInstance = new PlayerServiceManagerCenter();
                }
            }
        }
        return mInstance;
    }

    public void addListener(PlayerServiceListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PlayerServiceListener listener) {
        mListeners.remove(listener);
    }

    public void vipChapter() {
        for (PlayerServiceListener listener : mListeners) {
            listener.onPlayStart();
        }
    }
}
