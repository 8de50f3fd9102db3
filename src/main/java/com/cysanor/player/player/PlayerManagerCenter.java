package com.cysanor.player.player;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that passes AudioPlayer's events to every registered PlayerListener on the main thread.
 */
public class PlayerManagerCenter {
    private static volatile PlayerManagerCenter mInstance;
    private final CopyOnWriteArrayList<PlayerListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PlayerManagerCenter() {
    }

    public static PlayerManagerCenter getInstance() {
        if (mInstance == null) {
            synchronized (PlayerManagerCenter.class) {
                if (mInstance == null) {
                    mInstance = new PlayerManagerCenter();
                }
            }
        }
        return mInstance;
    }

    public void addListener(PlayerListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        mListeners.remove(listener);
    }

    private interface Event {
        void send(PlayerListener listener);
    }

    private void dispatch(final Event event) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : mListeners) {
                    event.send(listener);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    void prepare() {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.prepare();
            }
        });
    }

    void play() {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.play();
            }
        });
    }

    void pause(final boolean isUserAction) {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.onPause(isUserAction);
            }
        });
    }

    void bufferingStart() {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.onBufferingStart();
            }
        });
    }

    void bufferingUpdate(final int percent) {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.onBufferingUpdate(percent);
            }
        });
    }

    void bufferingEnd() {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.onBufferingEnd();
            }
        });
    }

    void completion() {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.onCompletion();
            }
        });
    }

    void error() {
        dispatch(new Event() {
            @Override
            public void send(PlayerListener listener) {
                listener.error();
            }
        });
    }
}
