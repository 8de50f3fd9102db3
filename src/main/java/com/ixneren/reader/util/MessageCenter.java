package com.ixneren.reader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide message bus: every registered Handler gets its own copy of each message sent, and each
 * listener is called on the main thread.
 */
public final class MessageCenter {

    /** Receives every message sent through the center. */
    public interface MessageListener {
        void onMessage(Message message);
    }

    private static final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private static final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static Handler mainHandler;

    private MessageCenter() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler();
    }

    public static Context getContext() {
        return appContext;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void addListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public static void addHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void removeHandler(Handler handler) {
        if (handler != null) {
            handlers.remove(handler);
        }
    }

    public static void register(Handler handler) {
        addHandler(handler);
    }

    public static void unregister(Handler handler) {
        removeHandler(handler);
    }

    public static void registerHandler(Handler handler) {
        addHandler(handler);
    }

    public static void unregisterHandler(Handler handler) {
        removeHandler(handler);
    }

    /** Delivers a copy of message to every handler and listener */
    public static void sendMessage(final Message message) {
        if (message == null) {
            return;
        }
        for (Handler h : new ArrayList<>(handlers)) {
            Message copy = Message.obtain(message);
            copy.setTarget(h);
            h.sendMessage(copy);
        }
        if (!listeners.isEmpty()) {
            final Message copy = Message.obtain(message);
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener l : listeners) {
                        l.onMessage(copy);
                    }
                }
            });
        }
    }

    public static void sendMessageDelayed(final Message message, long delayMillis) {
        if (message == null) {
            return;
        }
        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage(message);
            }
        }, delayMillis);
    }

    public static void post(Message message) {
        sendMessage(message);
    }

    public static void postMessage(Message message) {
        sendMessage(message);
    }

    public static void send(Message message) {
        sendMessage(message);
    }

    public static void broadcast(Message message) {
        sendMessage(message);
    }

    public static void broadcastMessage(Message message) {
        sendMessage(message);
    }
}
