package com.obsalio.bookreader.utils;

import com.obsalio.bookreader.readView.ReaderView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helpers applied to the reader view.
 */
public final class ReaderUtils {
    private static final Map<ReaderView, Runnable> screenOffTasks = new WeakHashMap<>();

    private ReaderUtils() {
    }

    /**
     * Keeps the screen on while reading: "5_min_l_length" and "10_min_l_length" for that long after
     * the call, "max_l_length" always, anything else ("system_l_length") as the system decides.
     */
    public static void setScreenLuminTimeType(final ReaderView view, String type) {
        if (view == null) {
            return;
        }
        long duration;
        if ("5_min_l_length".equals(type)) {
            duration = 5 * 60 * 1000L;
        } else if ("10_min_l_length".equals(type)) {
            duration = 10 * 60 * 1000L;
        } else if ("max_l_length".equals(type)) {
            duration = -1;
        } else {
            duration = 0;
        }
        Runnable off = screenOffTasks.get(view);
        if (off == null) {
            final WeakReference<ReaderView> viewRef = new WeakReference<>(view);
            off = new Runnable() {
                @Override
                public void run() {
                    ReaderView target = viewRef.get();
                    if (target != null) {
                        target.setKeepScreenOn(false);
                    }
                }
            };
            screenOffTasks.put(view, off);
        }
        view.removeCallbacks(off);
        view.setKeepScreenOn(duration != 0);
        if (duration > 0) {
            view.postDelayed(off, duration);
        }
    }

    public static void releaseView(ReaderView view) {
        if (view != null) {
            Runnable off = screenOffTasks.remove(view);
            if (off != null) {
                view.removeCallbacks(off);
            }
            view.release();
        }
    }
}
