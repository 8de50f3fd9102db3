package com.obsalio.bookreader.readView.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obsalio.bookreader.manager.external.ReaderFacade;

/**
 * A bottom menu with one panel at a time: item 200 the brightness and font panel, item 300 the
 * spacing panel; actions 400 (listen) and 500 (reading settings) go to the menu listener.
 */
public class BottomMenuView extends FrameLayout {
    /** Told when a menu shows or hides. */
    public interface MenuShowListener {
        void onMenuShow(boolean shown);
    }

    public interface OnBottomMenuListener {
        void onPanelAction(int action);

        void onItemSelected(int itemId);

        boolean canCloseMenu();
    }

    public interface ReadMenuListener {
        void onReadSettings();

        boolean canClose();
    }

    ReadMenuListener menuListener;
    final OnBottomMenuListener bottomMenuListener = new BottomMenuListener(this);
    View panelView;
    View subPanelView;
    private int selectedPanel;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadMenuListener(ReadMenuListener listener) {
        menuListener = listener;
    }

    static void selectPanel(BottomMenuView view, int panel) {
        view.selectedPanel = panel;
    }

    void startListen() {
        ReaderFacade.getInstance().toPlayerActivity2();
    }

    void showPanel() {
        if (panelView != null) {
            removeView(panelView);
        }
        panelView = selectedPanel == 300 ? new ThreeMenuView(getContext()) : new SencondMenuView(getContext());
        addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ObjectAnimator a = ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f);
        a.addListener(new PanelHideListener(this, true));
        a.start();
    }

    void closePanel() {
        if (panelView != null) {
            ObjectAnimator a = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
            a.addListener(new PanelHideListener(this, false));
            a.start();
        }
        if (subPanelView != null) {
            ObjectAnimator a = ObjectAnimator.ofFloat(subPanelView, "alpha", 1f, 0f);
            a.addListener(new SubPanelHideListener(this, false));
            a.start();
        }
    }

    void resetPanel() {
        selectedPanel = 0;
    }

    void hideMenu() {
        setVisibility(GONE);
    }
}
