package com.ixneren.reader.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows short toasts from any thread with the application context. */
public class ToastUtil {
    private static Toast lastToast;
    private static Handler mainHandler;

    protected ToastUtil() {
    }

    private static Context context() {
        return GlobalApp.getInstance();
    }

    private static void showInternal(final CharSequence text, final int duration) {
        final Context ctx = context();
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (lastToast != null) {
                    lastToast.cancel();
                }
                lastToast = Toast.makeText(ctx, text, duration);
                lastToast.show();
            }
        };
        // A thread with its own looper (such as the crash toast thread) shows it itself.
        if (Looper.myLooper() != null) {
            r.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(r);
        }
    }

    private static String text(int resId) {
        Context ctx = context();
        return ctx == null ? null : ctx.getString(resId);
    }

    public static void show(String msg) {
        showInternal(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(text(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    /** longTime selects the long duration. */
    public static void showToast(String msg, boolean longTime) {
        showInternal(msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showToastText(String msg) {
        show(msg);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showToastMessage(String msg) {
        show(msg);
    }

    public static void showRes(int resId) {
        show(resId);
    }
}
