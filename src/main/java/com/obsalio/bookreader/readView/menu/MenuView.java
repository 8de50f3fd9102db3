package com.obsalio.bookreader.readView.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.reader.manager.listener.MenuItemClickListener;

/**
 * An overlay menu: a dimmed shadow over the page and a drop-down "more" menu whose items go to the
 * item listener handed in by the menu listener.
 */
public class MenuView extends FrameLayout {
    public interface OnMenuListener {
        boolean dismissIfShowing();

        void onFirstShow();

        void onShowBar();

        void onHideBar();

        void onDataLoaded(MenuItemClickListener callback);

        void onOpen();

        void onClose();
    }

    OnMenuListener menuListener = new MenuViewListener(this);
    MenuItemClickListener itemClickListener;
    boolean moreMenuVisible;
    View shadowView;
    MoreMenuView moreMenuView;
    private boolean created;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    void createMenus() {
        created = true;
        shadowView = new View(getContext());
        shadowView.setBackgroundColor(Color.parseColor("#66000000"));
        shadowView.setOnClickListener(new MenuViewClickListener(this));
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void showBar() {
        if (shadowView != null) {
            shadowView.setAlpha(0f);
            ObjectAnimator a = ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1f);
            a.addListener(new MenuViewFadeListener(this, 1f));
            a.start();
        }
    }

    void hideBar() {
        if (shadowView != null) {
            ObjectAnimator a = ObjectAnimator.ofFloat(shadowView, "alpha", 1f, 0f);
            a.addListener(new MenuViewFadeListener(this, 0f));
            a.start();
        }
    }

    void showMoreMenu() {
        if (moreMenuView == null) {
            moreMenuView = new MoreMenuView(getContext());
            moreMenuView.init();
            addView(moreMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        moreMenuVisible = true;
        animateMoreMenu("scaleY", 0, 1);
    }

    void animateMoreMenu(String property, float from, float to) {
        if (moreMenuView == null) {
            return;
        }
        moreMenuView.setPivotY(0);
        ObjectAnimator a = ObjectAnimator.ofFloat(moreMenuView, property, from, to);
        a.addListener(new MenuViewRemoveListener(this, to == 0 ? 1 : 0));
        a.start();
    }

    /** Opens (1) or closes (0) the menu after a short fade. */
    public void switchMenu(int target) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), target != 0 ? 1f : 0f);
        a.addListener(new MenuViewSwitchListener(this, target));
        a.start();
    }

    void showMenu() {
        if (!created) {
            menuListener.onFirstShow();
        }
        setAlpha(1f);
        setVisibility(VISIBLE);
        menuListener.onShowBar();
        menuListener.onOpen();
    }

    void dismissMenu() {
        menuListener.dismissIfShowing();
        menuListener.onHideBar();
        setVisibility(GONE);
        menuListener.onClose();
    }
}
