/*
 * Full-screen guide overlay that inflates its layout over a 70% black background. It removes
 * itself from its parent when tapped anywhere or on its bottom view, and then tells the listener
 * set with setOnDismissListener.
 */
package com.ixneren.reader.index.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class IndexGuideView extends FrameLayout {
    public IndexGuideView(Context context) {
        super(context);
        init();
    }

    public IndexGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 255 * 0.7 is 178.5, which is truncated to alpha 178.
        setBackgroundColor(Color.argb((int) (255 * 0.7F), 0, 0, 0));
        LayoutInflater.from(getContext()).inflate(R.layout.index_guid_layout, this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.index_guide_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View topView = findViewById(R.id.index_guide_top);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topView.getLayoutParams();
        // The top view is first pulled up by 2 dp. On API 19 and later it is then moved down by
        // the status bar height, so a 24 dp bar gives a net margin of 22 dp.
        params.topMargin = -NetworkUtils.dip2px(2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.topMargin += NetworkUtils.getStatusBarHeight();
        }
        // requestLayout is needed because the margin was changed in place on the existing params
        // object.
        topView.requestLayout();
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener is told even when the view had no parent, so repeated calls tell it again.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        // Being attached is not enough: a view hidden with setVisibility also reports false.
        return getParent() != null && getVisibility() == View.VISIBLE;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private OnDismissListener dismissListener;

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
