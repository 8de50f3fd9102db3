/*
 * Keeps the settings and view references for a TemplateDialog. A Builder gathers the settings and
 * applyTo copies them into the controller. attachView then binds the inflated view: it finds the
 * close button and the template image, sizes the image, wires both to one shared
 * DialogClickListener and loads imageUrl with Glide. The click listener reads the weak dialog
 * reference before it forwards any tap.
 */
package com.ixneren.reader.ui.view.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.lang.ref.WeakReference;

/**
 * Holds the views and settings of a TemplateDialog. The dialog is referenced weakly, so this
 * controller does not keep it alive.
 */
public class TemplateDialogController {

     WeakReference<TemplateDialog> dialogRef;

     ImageView closeButton;
     ImageView templateImage;
     private String imageUrl;
    /**
     * Both listeners are set by Builder.applyTo. DialogClickListener calls onConfirmListener for
     * closeButton and onCancelListener for templateImage.
     */
    TemplateDialog.ButtonClickListener onConfirmListener;
    TemplateDialog.ButtonClickListener onCancelListener;

     /**
      * These defaults differ from the Builder's (0.4 dim, outside-cancel false, cancel true).
      * applyTo always overwrites dimAmount, gravity, both cancel flags and themeResId, so these
      * defaults only hold for a controller that never went through applyTo.
      */
     private float dimAmount = 0.2F;
     private int gravity = Gravity.CENTER;
     /**
      * Width and height stay 0 unless the Builder supplied a positive value.
      */
     private int width;
     private int height;
     private int layoutResId;
     private View view;
     private int themeResId;
     private boolean cancelable;
     private boolean outsideCancelable = true;
     private FrameLayout container;
     /**
      * One instance is shared by both clickable views; it tells them apart by comparing the
      * clicked view with closeButton and templateImage.
      */
     private final View.OnClickListener clickListener = new DialogClickListener(this);

    TemplateDialogController(TemplateDialog dialog) {
        this.dialogRef = new WeakReference(dialog);
    }
    public int getGravity() {
        return this.gravity;
    }

    int getLayoutResId() {
        return this.layoutResId;
    }

    boolean isCancelable() {
        return this.cancelable;
    }

    boolean isOutsideCancelable() {
        return this.outsideCancelable;
    }

    float getDimAmount() {
        return this.dimAmount;
    }

    View getView() {
        return this.view;
    }

    int getWidth() {
        return this.width;
    }

    int getHeight() {
        return this.height;
    }

    public void setView(View view) {
        this.view = view;
    }

    int getThemeResId() {
        return this.themeResId;
    }

    void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Call this after applyTo so that imageUrl and onConfirmListener are already set. Passing the
     * current onConfirmListener leaves it unchanged while bindViews runs.
     */
    public void attachView(View view) {
        this.setView(view);
        this.bindViews(this.onConfirmListener);
    }

    private void bindViews(TemplateDialog.ButtonClickListener l) {
        // Without a view nothing is bound, and closeButton and templateImage stay null.
        if (this.view == null) {
            return;
        }

        this.onConfirmListener = l;
        // The view must contain both ids, because the later setScaleType and setOnClickListener
        // calls run on the results.
        this.closeButton = (ImageView)this.view.findViewById(R.id.iv_close_dialog);
        this.templateImage = (ImageView)this.view.findViewById(R.id.img_template);
        this.templateImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is the screen width minus 100 dp wide. For example, a 1080 px screen where 100
        // dp is 300 px gives 780 px wide, and 780*335/260 = 1005 px tall after integer division.
        int dialog_width = NetworkUtils.getScreenSize().first.intValue() - NetworkUtils.dip2px(100);

        // 按 260:335 的宽高比计算图片高度
        int dialog_height = dialog_width * 335 / 260;
        RelativeLayout.LayoutParams dialogImageRlp = new RelativeLayout.LayoutParams(dialog_width, dialog_height);
        dialogImageRlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.templateImage.setLayoutParams(dialogImageRlp);

        //设置关闭事件
        this.closeButton.setOnClickListener(clickListener);

        this.templateImage.setOnClickListener(clickListener);
        Glide.with(GlobalApp.getInstance()).load(this.imageUrl).into(this.templateImage);
    }




    public static class Builder {
        Context context;
        int layoutResId;
        float dimAmount = 0.4F;
        public int gravity = Gravity.CENTER;
        boolean cancelable = true;
        boolean outsideCancelable = false;
        FragmentManager fragmentManager;
        int themeResId = R.style.dialog;
        int width;
        int height;
        View view;
        TemplateDialog.ButtonClickListener onConfirmListener;
        TemplateDialog.ButtonClickListener onCancelListener;
        String imageUrl;

        /**
         * A positive layoutResId takes precedence over view. Otherwise a view is required, and a
         * null view throws IllegalArgumentException.
         */
        void applyTo(TemplateDialogController c) {
            c.dimAmount = this.dimAmount;
            c.gravity = this.gravity;
            c.outsideCancelable = this.outsideCancelable;
            c.cancelable = this.cancelable;
            c.themeResId = this.themeResId;
            c.onConfirmListener = this.onConfirmListener;
            c.imageUrl = this.imageUrl;
            c.onCancelListener = this.onCancelListener;
            if (this.layoutResId > 0) {
                c.setLayoutResId(this.layoutResId);
            } else {
                if (this.view == null) {
                    throw new IllegalArgumentException("Dialog View can\'t be null");
                }

                c.view = this.view;
            }

            // A zero or negative size is ignored, so the controller keeps its current value.
            if (this.width > 0) {
                c.width = this.width;
            }

            if (this.height > 0) {
                c.height = this.height;
            }

        }
    }
}
