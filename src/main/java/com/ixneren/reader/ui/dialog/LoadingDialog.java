/*
 * Shows a centred, dimmed loading box with an optional message passed through newInstance.
 * setupWindow sizes the window from the screen size and applies the touch-outside and key-listener
 * settings. onInitView picks an animated image or a progress bar from an integer resource and
 * fills in the title.
 */
package com.ixneren.reader.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class LoadingDialog extends BaseDialog  {

    /**
     * Applied to the dialog only when setupWindow runs, so setCancelOnTouchOutside must be called
     * before then to have an effect.
     */
    private boolean cancelOnTouchOutside = true;

    private DialogInterface.OnKeyListener keyListener;

    public static LoadingDialog newInstance(String msg){
        LoadingDialog dialog = new LoadingDialog();

        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected void setupWindow() {
        // Without a dialog there is no window to size, so the method returns early.
        if(getDialog() == null)
            return;

        Window window = getDialog().getWindow();

        Pair<Integer, Integer> pair = NetworkUtils.getScreenSize();
        // Width is the pair's first value divided by 1.5 and height is its second divided by 6;
        // for (1080, 1920) that gives 720 by 320.
        window.setLayout((int)(pair.first / 1.5), pair.second / 6);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setDimAmount(0.4f);

        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        // A null listener leaves any key listener already on the dialog in place.
        if(keyListener != null)
            getDialog().setOnKeyListener(keyListener);
    }

    @Override
    protected boolean isBackCancelable() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyListener = null;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        int showType = getResources().getInteger(R.integer.app_show_loading_type);

        ImageView imageLoading = (ImageView) findView(R.id.load_image);
        ProgressBar progressBar = (ProgressBar) findView(R.id.load_progressBar);
        // Values other than 0 or 1 leave both views as the layout defines them; for 0, the image
        // background must be an AnimationDrawable or the cast fails.
        if(showType == 0) {
            imageLoading.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            AnimationDrawable drawable = (AnimationDrawable)imageLoading.getBackground();
            drawable.start();
        } else if(showType == 1) {
            imageLoading.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        TextView tvTitle = (TextView) findView(R.id.load_title);
        String msg = savedInstanceState.getString("msg");
        // An empty or missing message keeps the layout's default title text.
        if(!TextUtils.isEmpty(msg)) {
            tvTitle.setText(msg);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_dialog;
    }
}
