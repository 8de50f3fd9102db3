package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar handling for the app's pages. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Draws the page under a transparent status bar. */
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            refreshStatusBar(activity);
        }
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    /** Dark status bar icons by day, light ones at night. */
    public static void refreshStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!ThemeManager.getInstance().isNightMode()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Before Android 6 the status bar icons cannot be darkened, so a light page needs a shade. */
    public static boolean needsStatusBarShade() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** Sets up the main frame's status bar. */
    public static void attach(Activity activity) {
        setTranslucentStatusBar(activity);
    }
}
