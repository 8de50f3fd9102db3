package com.ixneren.reader.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The template popup as the pages use it: made and shown by its Builder. A server-configured popup
 * (an image with a close button); its look and buttons come from a controller.
 */
public class TemplateDialog extends Dialog {

    public interface ButtonClickListener {
        void onClick(TemplateDialog dialog);
    }

    public interface OnViewClickListener {
        void onViewClick(TemplateDialog dialog, View view, int position);
    }

    protected final TemplateDialogController controller;

    TemplateDialog(Context context, int themeResId) {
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

    public static class Builder extends TemplateDialogController.Builder {
        OnViewClickListener onViewClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutRes(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            this.onViewClickListener = listener;
            return this;
        }

        public Builder setOnConfirmListener(ButtonClickListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public Builder setOnCancelListener(ButtonClickListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        /** Builds the dialog and shows it (unless its activity is finishing). */
        public TemplateDialog create() {
            TemplateDialog dialog = new TemplateDialog(context, themeResId);
            applyTo(dialog.controller);
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
    }
}
