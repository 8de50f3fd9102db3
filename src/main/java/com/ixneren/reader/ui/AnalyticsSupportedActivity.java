/*
 * Base activity that page screens extend to get a floating player controller, a night-mode overlay
 * with a matching navigation bar colour, Umeng page analytics and a shared loading dialog.
 * onCreate records the window's default navigation bar colour. A subclass then calls
 * initSuspension once its content is set, which builds the player view and entrance helper (unless
 * getIsSuspension returns false), the night helper and its listener. onResume and onPause forward
 * to the entrance helper and the analytics agent, and onDestroy releases whatever initSuspension
 * created.
 */
package com.ixneren.reader.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixneren.player.widget.PlayerSuspendControllerView;
import com.ixneren.reader.ui.util.ActivityHelper;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.PlayEntranceHelper;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.swipe.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiadu.book.R;

public abstract class AnalyticsSupportedActivity extends SwipeBackActivity {
    /**
     * Created only by initPlayerSuspendView, so it stays null when getIsSuspension returns false
     * or initSuspension is never called; every use checks it.
     */
    public PlayerSuspendControllerView mSusView;
    private PlayEntranceHelper playEntranceUtil;
    public NightModeHelper nightModeHelper;
    /**
     * Colour restored in day mode; onCreate replaces it with the window's own navigation bar
     * colour on API 21 and up.
     */
    protected int mDefaultColor = Color.BLACK;

    @Override
    public void finish() {
        // The transition is set after super.finish so this close animation replaces the default
        // one; toFinish skips it.
        super.finish();
        overridePendingTransition();
    }


    protected void overridePendingTransition() {
        overridePendingTransition(R.anim.anim_myself, R.anim.back_exit);
    }

    protected void initSuspension() {
        // Reads the window's content frame, so call this after setContentView; both overlays are
        // added as children of this frame.
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        initPlayerSuspendView(root);
        initNightShadow(root);
        // Syncs the navigation bar with the theme that is current at setup time.
        setNightNavBarColor(ThemeManager.getInstance().isNightMode());
        setDayNightChangedListener();
    }

    /**
     * Moves an already added player view to the bottom edge with the given margin in pixels; does
     * nothing when the view was never created.
     */
    protected void setPlayerSuspendViewLocation(int marginBottom) {
        if (mSusView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = marginBottom;
            mSusView.setLayoutParams(layoutParams);
        }
    }

    private void initPlayerSuspendView(ViewGroup root) {
        // Subclasses opt out by overriding getIsSuspension; then neither the entrance helper nor
        // the player view exists.
        if (!getIsSuspension()) {
            return;
        }
        playEntranceUtil = new PlayEntranceHelper(getPtf());
        playEntranceUtil.attach(root, this);
        // Default lift of 50 dp above the bottom, converted to pixels;
        // setPlayerSuspendViewLocation can change it later.
        int bottomMargin = NetworkUtils.dp2px(50);
        mSusView = new PlayerSuspendControllerView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = bottomMargin;
        root.addView(mSusView, layoutParams);
    }

    private void initNightShadow(ViewGroup root) {
        nightModeHelper = NightModeHelper.create(this, root);
    }

    private void setDayNightChangedListener() {

        if (nightModeHelper != null)
            nightModeHelper.setOnDayNightChangedListener(new NightModeListener(this));

    }

    protected boolean shouldStatusBarTranslucent() {
        return true;
    }

    protected boolean allowNightMode() {
        return true;
    }

    /**
     * Night mode sets black and day mode sets mDefaultColor, writing only when the bar differs and
     * only above API 21 (LOLLIPOP itself fails the strict check). Example: day mode with a stored
     * default of white and a black bar writes white.
     */
    public void setNightNavBarColor(boolean isNight) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            int currentNavColor = window.getNavigationBarColor();
            if (isNight) {
                if (currentNavColor != Color.BLACK) {
                    setNavigationBarColor(window,Color.BLACK);
                }
            } else {
                if (currentNavColor != mDefaultColor) {
                    setNavigationBarColor(window,mDefaultColor);
                }
            }
        }
    }

    /**
     * Runs in onCreate before any night-mode change, so the captured colour is the one day mode
     * restores.
     */
    private void initDefaultNavigationBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDefaultColor = window.getNavigationBarColor();
        }
    }

    public void setNavigationBarColor(Window window, int params) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The flag lets the window paint the navigation bar itself, which
            // setNavigationBarColor needs.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldStatusBarTranslucent()) {
            ActivityHelper.setTranslucentStatusBar(this);
        }

        initDefaultNavigationBarColor();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the entrance helper and refreshes the player view each time the page returns to
        // the foreground.
        if (playEntranceUtil != null) {
            playEntranceUtil.resume();
        }
        if (mSusView != null) {
            mSusView.refresh();
        }
        try {
            // The Umeng page name is this instance's toString(), the same key onPause ends;
            // failures are only printed.
            MobclickAgent.onPageStart(this.toString());
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playEntranceUtil != null) {
            playEntranceUtil.pause();
        }


        try {
            // Mirrors onResume with the same toString() key; exceptions here are swallowed without
            // logging.
            MobclickAgent.onPageEnd(this.toString());
            MobclickAgent.onPause(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only what initSuspension created; each is null-checked because that setup may
        // have been skipped.
        if (playEntranceUtil != null)
            playEntranceUtil.detach();
        if (mSusView != null) {
            mSusView.release();
        }
        if (nightModeHelper != null)
            nightModeHelper.release();

    }

    @Override
    public void toFinish() {
        // Calls the parent finish directly, so the exit animation from this class's finish() is
        // not applied.
        super.finish();
    }

    /**
     * Value handed to PlayEntranceHelper when the player view is built; subclasses override it to
     * supply their own.
     */
    protected String getPtf() {
        return "";
    }

    protected boolean getIsSuspension() {
        return true;
    }


    private com.ixneren.reader.ui.dialog.LoadingDialog loadingDialog;

    /** A loading dialog over the page (pages may show their own instead). */
    public void showLoading() {
        showLoading(null);
    }

    /**
     * The dialog is built once with the first message; later calls reuse it, so a different
     * message passed afterwards is not shown.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = com.ixneren.reader.ui.dialog.LoadingDialog.newInstance(message);
        }
        loadingDialog.show(this);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }
}
