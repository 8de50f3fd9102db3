package com.ixneren.reader.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.ui.util.ThemeManager;

/** Lays a dim, click-through shade over a page while night mode is on. */
public class NightModeHelper implements ThemeManager.OnThemeChangedListener {

    public interface OnDayNightChangedListener {
        void onDayNightChanged(boolean nightMode);
    }

    private final View shade;
    private OnDayNightChangedListener listener;

    private NightModeHelper(Activity activity, ViewGroup root) {
        shade = new View(activity);
        shade.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        shade.setClickable(false);
        shade.setFocusable(false);
        root.addView(shade, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        update(ThemeManager.getInstance().isNightMode());
        ThemeManager.getInstance().addListener(this);
    }

    public static NightModeHelper create(Activity activity, ViewGroup root) {
        if (activity == null || root == null) {
            return null;
        }
        return new NightModeHelper(activity, root);
    }

    private void update(boolean nightMode) {
        shade.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        shade.bringToFront();
    }

    @Override
    public void onThemeChanged(boolean nightMode) {
        update(nightMode);
        if (listener != null) {
            listener.onDayNightChanged(nightMode);
        }
    }

    public void setOnDayNightChangedListener(OnDayNightChangedListener listener) {
        this.listener = listener;
    }

    public void release() {
        ThemeManager.getInstance().removeListener(this);
        if (shade.getParent() instanceof ViewGroup) {
            ((ViewGroup) shade.getParent()).removeView(shade);
        }
    }
}
