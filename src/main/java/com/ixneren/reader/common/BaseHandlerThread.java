/*
 * Gives subclasses a background thread with a message loop, plus an optional channel back to the
 * main thread. The constructor starts the thread at once and attaches WorkerHandler to its looper;
 * MainHandler exists only when watchMainResult is true. Worker messages run handleWorkerMessage on
 * the background thread, and main messages run handleMainMessage on the UI thread. Each send or
 * post method returns false, or does nothing, when its handler is missing. That is the case after
 * quitThread and, on the main side, when watching was turned off.
 */
package com.ixneren.reader.common;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;

public abstract class BaseHandlerThread extends HandlerThread {

    private WorkerHandler workerHandler;
    private MainHandler mainHandler;
    /**
     * Guards start(), since a Thread can be started only once; quitThread resets it.
     */
    private boolean started;

    private void ensureStarted() {
        if (!started) {
            started = true;
            start();
            // getLooper waits until the thread has prepared its loop and returns null if the
            // thread is not alive, which leaves the worker handler null.
            if (getLooper() != null) workerHandler = new WorkerHandler(this);
        }
    }

    protected boolean isStarted() {
        return started;
    }

    public BaseHandlerThread() {
        this(true);
    }

    public BaseHandlerThread(boolean watchMainResult) {
        // The name holds the creation time in milliseconds, so two threads created in the same
        // millisecond share a name.
        super("thread:" + System.currentTimeMillis());
        if (watchMainResult)
            mainHandler = new MainHandler(this);
        ensureStarted();
    }

    public final boolean sendWorkerEmpty(int msg) {
        // The field is read once into a local, so a quitThread that nulls it in between cannot
        // cause a null dereference before the send.
        Handler handler = workerHandler;
        if (handler == null) return false;
        handler.sendEmptyMessage(msg);
        return true;
    }

    public final boolean sendWorkerMessage(Message msg, long delay) {
        Handler handler = workerHandler;
        if (handler == null || msg == null) return false;
        // A zero or negative delay sends the message immediately.
        if (delay <= 0)
            handler.sendMessage(msg);
        else
            handler.sendMessageDelayed(msg, delay);
        return true;
    }

    public final boolean sendMainEmpty(int msg) {
        Handler handler = mainHandler;
        if (handler == null) return false;
        handler.sendEmptyMessage(msg);
        return true;
    }

    public final boolean postMainMessage(Message msg) {
        Handler handler = mainHandler;
        if (handler == null || msg == null) return false;
        handler.sendMessage(msg);
        return true;
    }

    public final boolean sendWorkerEmptyDelayed(int msg, long delay) {
        Handler handler = workerHandler;
        if (handler == null) return false;
        if (delay <= 0)
            handler.sendEmptyMessage(msg);
        else
            handler.sendEmptyMessageDelayed(msg, delay);
        return true;
    }

    public final boolean sendMainMessageDelayed(Message msg, long delay) {
        Handler handler = mainHandler;
        if (handler == null || msg == null) return false;
        if (delay <= 0)
            handler.sendMessage(msg);
        else
            handler.sendMessageDelayed(msg, delay);
        return true;
    }

    public final boolean enqueueWorker(Message msg) {
        Handler handler = workerHandler;
        if (handler == null || msg == null) return false;
        handler.sendMessage(msg);
        return true;
    }

    public final void postMainRunnable(Runnable r) {
        Handler handler = mainHandler;
        if (handler == null || r == null) return;
        handler.post(r);
    }
    
    public final void removeAllMessages() {
        if (workerHandler != null) workerHandler.removeCallbacksAndMessages(null);
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Queued work is cleared first and the handlers are nulled, so later sends return false. From
     * API 18, quitSafely is used instead of quit.
     */
    public void quitThread() {
        removeAllMessages();
        workerHandler = null;
        mainHandler = null;
        if (started) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                quitSafely();
            else quit();
            started = false;
        }
    }

    protected abstract void handleWorkerMessage(Message msg);

    /**
     * Empty by default; subclasses constructed with watchMainResult override it to receive
     * main-thread messages.
     */
    protected void handleMainMessage(Message msg) {
    }

    static class MainHandler extends Handler {
        /**
         * Soft reference: once the owner is collected, messages are dropped instead of dispatched.
         */
        private SoftReference<BaseHandlerThread> ownerRef;

        public MainHandler(BaseHandlerThread owner) {
            super(Looper.getMainLooper());
            ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseHandlerThread owner = ownerRef == null ? null : ownerRef.get();
            if (owner == null) return;
            owner.handleMainMessage(msg);
        }
    }

    static class WorkerHandler extends Handler {

        /**
         * Same soft-reference rule as MainHandler, but bound to the owner's own looper.
         */
        private SoftReference<BaseHandlerThread> ownerRef;

        public WorkerHandler(BaseHandlerThread owner) {
            super(owner.getLooper());
            ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseHandlerThread owner = ownerRef == null ? null : ownerRef.get();
            if (owner == null) return;
            owner.handleWorkerMessage(msg);
        }
    }

}
