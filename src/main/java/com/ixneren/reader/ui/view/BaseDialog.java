package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixneren.reader.ui.util.StatisticsManager;

/**
 * Base of the app's dialogs: a DialogFragment showing getLayoutId(). After the view is made, the
 * subclass sets it up in one of its init hooks, each given the arguments bundle (never null).
 */
public abstract class BaseDialog extends DialogFragment {
    private View rootView;
    private int dialogHeight;

    protected abstract int getLayoutId();

    /** Where the dialog sits on screen. */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean isBackCancelable() {
        return true;
    }

    protected void onInitView(Bundle args) {
    }

    protected void initViews(Bundle args) {
    }

    protected void init(Bundle args) {
    }

    protected void initFromArguments(Bundle args) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        initFromArguments(args);
        init(args);
        initViews(args);
        onInitView(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && !isBackCancelable()) {
            dialog.setCancelable(false);
        }
        setupWindow();
    }

    /** Sizes the window: full width, content height, at getGravity(), transparent background. */
    protected void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(getGravity());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = dialogHeight > 0 ? dialogHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /** A fixed window height in pixels (0: as tall as the content). */
    public void setDialogHeight(int height) {
        this.dialogHeight = height;
    }

    /** Whether the dialog is still on an activity that is not finishing (safe to touch its views). */
    public boolean isDialogActive() {
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** Shows the dialog over activity (a FragmentActivity); ignored when it is finishing. */
    public void show(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (isAdded() || fm.isStateSaved()) {
            return;
        }
        show(fm, getClass().getSimpleName());
    }

    public void showDialog(Activity activity) {
        show(activity);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    /** Dismisses it, also right after show() while its fragment is not added yet. */
    public void dismissDialog() {
        if (isAdded() || getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public void trackEvent(String pft, String pfp, String msg) {
        StatisticsManager.getInstance().logEvent("", pft, pfp, msg);
    }
}
