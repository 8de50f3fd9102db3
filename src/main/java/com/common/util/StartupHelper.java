package com.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window setup of the app's screens: status bar colour and text style. */
public final class StartupHelper {
    private StartupHelper() {
    }

    /** Gives the activity a status bar of color (0: transparent); view, if given, is padded below the bar. */
    public static void apply(Activity activity, int color, View view) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color == 0 ? Color.TRANSPARENT : color);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Lays the content under a transparent status bar, with dark or light bar text. */
    public static void applyStatusBarStyle(Activity activity, boolean fullScreen, boolean darkText) {
        if (activity == null) return;
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
