package com.ixneren.readerapi.EventBus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small event bus: a registered object's one-argument methods onEvent (run on the posting
 * thread) and onEventMainThread (run on the main thread) get every posted event their parameter
 * type accepts.
 */
public final class EventBusHelper {
    private static final EventBusHelper DEFAULT = new EventBusHelper();

    private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private EventBusHelper() {
    }

    public static EventBusHelper getDefault() {
        return DEFAULT;
    }

    public static EventBusHelper getInstance() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber != null && !isRegistered(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(final Object event) {
        if (event == null) return;
        for (final Object subscriber : subscribers) {
            for (final Method method : handlers(subscriber.getClass())) {
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                if (method.getName().equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRegistered(subscriber)) invoke(method, subscriber, event);
                        }
                    });
                } else {
                    invoke(method, subscriber, event);
                }
            }
        }
    }

    private static List<Method> handlers(Class<?> type) {
        List<Method> result = new ArrayList<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if ((name.equals("onEvent") || name.equals("onEventMainThread")) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                result.add(method);
            }
        }
        return result;
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
