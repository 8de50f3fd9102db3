package com.ixneren.reader.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A server-configured popup (an image with a close button); its look and buttons come from a controller. */
public class TemplateDialog2 extends Dialog {

    public interface ButtonClickListener {
        void onClick(TemplateDialog2 dialog);
    }

    public interface OnViewClickListener {
        void onViewClick(TemplateDialog2 dialog, View view, int position);
    }

    protected final TemplateDialogController controller;

    protected TemplateDialog2(Context context, int themeResId) {
        super(context, themeResId);
        controller = new TemplateDialogController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = controller.getLayoutResId() > 0
                ? LayoutInflater.from(getContext()).inflate(controller.getLayoutResId(), null)
                : controller.getView();
        setContentView(view);
        controller.attachView(view);
        setCancelable(controller.isCancelable());
        setCanceledOnTouchOutside(controller.isOutsideCancelable());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(controller.getGravity());
            window.setDimAmount(controller.getDimAmount());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = controller.getWidth() > 0 ? controller.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = controller.getHeight() > 0 ? controller.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public boolean isDisplayed() {
        return isShowing();
    }
}
