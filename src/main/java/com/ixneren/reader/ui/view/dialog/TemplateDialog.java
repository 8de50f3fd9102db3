package com.ixneren.reader.ui.view.dialog;

import android.app.Activity;
import android.content.Context;

/** The template popup as the pages use it: made and shown by its Builder. */
public class TemplateDialog extends TemplateDialog2 {

    TemplateDialog(Context context, int themeResId) {
        super(context, themeResId);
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
