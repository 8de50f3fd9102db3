package com.ixneren.reader.ui.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The main-frame pages that show the unread message count; a new count reaches them on the main thread. */
public final class ListenerRegistry {
    private static final List<MainTabListener> listeners = new CopyOnWriteArrayList<>();
    private static Handler handler;

    private ListenerRegistry() {
    }

    public static void register(MainTabListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(MainTabListener listener) {
        listeners.remove(listener);
    }

    public static void notifyMessageCount(final int count) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (MainTabListener l : listeners) {
                    l.updateMsgCount(count);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (ListenerRegistry.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(r);
    }
}
