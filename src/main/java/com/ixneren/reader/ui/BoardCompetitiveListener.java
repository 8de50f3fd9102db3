/*
 * Reacts to header-image events from a competitive fragment by recoloring the board activity's
 * background view and making its title bar transparent; it only writes fields and views owned by
 * that activity.
 */
package com.ixneren.reader.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.ixneren.reader.index.fragment.CompetitiveFragment;
import com.xiadu.book.R;

class BoardCompetitiveListener implements CompetitiveFragment.BitmapListener {
    final BoardActivity activity;

    BoardCompetitiveListener(BoardActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据滑动进度在两张图片的主色之间渐变背景色
     */
    @Override
    public void onProgress(float index, Bitmap... bmps) {
        try {
            // Expects at least two bitmaps; if the second is missing, the exception is swallowed
            // after the background has already been set to the first color.
            int headColor = activity.getDominantColor(bmps[0]);
            activity.competitiveBgView.setBackgroundColor(headColor);
            int endColor = activity.getDominantColor(bmps[1]);
            // Blends from the first color to the second by index: 0 gives headColor, 1 gives
            // endColor, and values between mix each channel.
            int ret = (int) activity.argbEvaluator.evaluate(index, headColor, endColor);
            activity.competitiveBgView.setBackgroundColor(ret);
        } catch (Exception e) {
        }
    }

    /**
     * 图片加载后将标题栏设为透明
     */
    @Override
    public void onBitmap(Bitmap bmp) {
        activity.titleBar.getBackground().setAlpha(0);
        // The scroll listener reads titleBarTransparent and hasHeaderImage to decide whether to
        // fade the title layout and swap the back icon.
        activity.titleBarTransparent = true;
        activity.titleBar.setLeftDrawable(R.drawable.return_bg_white);
        activity.titleLayout.setBackgroundColor(activity.getResources().getColor(com.cysanor.mt.R.color.transparent));
        activity.hasHeaderImage = true;
        activity.placeholderView.setVisibility(View.GONE);
    }
}
