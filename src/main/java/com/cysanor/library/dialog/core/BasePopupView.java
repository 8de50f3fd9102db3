package com.cysanor.library.dialog.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cysanor.library.dialog.util.KeyboardUtil;

/**
 * A full-screen overlay added to the activity's decor view: a dimmed backdrop holding the
 * subclass's layout (getImplLayoutId()) in a container placed by the subclass.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private final SizedContainer container;
    private boolean created;
    private boolean showing;
    /** Whether the back key went down while this popup showed (an up without it closes nothing). */
    private boolean backDown;

    public BasePopupView(Context context) {
        super(context);
        container = new SizedContainer(context);
        container.setClickable(true);
        addView(container, new LayoutParams(getContainerWidth(), LayoutParams.WRAP_CONTENT, getContainerGravity()));
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(new BackdropClickListener());
    }

    /** Layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest content width in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest content height in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected int getContainerGravity() {
        return Gravity.CENTER;
    }

    protected int getContainerWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    // Creation hooks, run once before the first show, in this order.
    protected void j() {
    }

    protected void initLayout() {
    }

    protected void onCreate() {
    }

    protected void initPopupContent() {
    }

    protected void onCreateView() {
    }

    protected void onViewCreated() {
    }

    // Hooks run on every show, in this order.
    protected void bindData() {
    }

    /** Applies the theme; runs on every show before onShow. */
    public void l() {
        setBackgroundColor(popupInfo.hasShadowBg ? (isDark() ? 0x99000000 : 0x7F000000) : 0);
    }

    protected void onShow() {
    }

    protected void doAfterShow() {
    }

    // Hooks run on every dismiss, in this order.
    protected void onDismiss() {
    }

    protected void onHide() {
    }

    protected void doAfterDismiss() {
    }

    // Night-mode answers; any of them true darkens the backdrop.
    protected boolean isDarkMode() {
        return false;
    }

    protected boolean t() {
        return false;
    }

    protected boolean isNightMode() {
        return false;
    }

    private boolean isDark() {
        return isDarkMode() || t() || isNightMode();
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
            }
            j();
            initLayout();
            onCreate();
            initPopupContent();
            onCreateView();
            onViewCreated();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        backDown = false;
        if (popupInfo.isRequestFocus) {
            requestFocus();
        }
        bindData();
        l();
        onShow();
        doAfterShow();
        if (popupInfo.autoOpenSoftInput) {
            EditText edit = findEditText(container);
            if (edit != null) {
                KeyboardUtil.showSoftInput(edit);
            }
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        KeyboardUtil.hideSoftInput(this);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        onHide();
        doAfterDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                backDown = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && backDown && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class BackdropClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        }
    }

    /** Holds the content and keeps it within getMaxWidth() / getMaxHeight(). */
    private class SizedContainer extends FrameLayout {
        SizedContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
        }

        private int limit(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
