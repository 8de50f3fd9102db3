package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** Full-screen dialog over the reader that holds an insert (interstitial) view. */
public class ReadInsertDialog extends Dialog {

    public ReadInsertDialog(Context context, View insertView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(insertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new ReadInsertKeyListener(this));
    }
}
