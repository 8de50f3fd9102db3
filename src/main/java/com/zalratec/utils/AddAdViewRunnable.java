/*
 * Runs on the UI thread for AdBannerLoader: removes any previous placeholder from the container,
 * then adds a fresh RelativeLayout sized and offset by the loader's AdSize2.
 */
package com.zalratec.utils;

import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.ixneren.readerapi.utils.NetworkUtils;

class AddAdViewRunnable implements Runnable {
    final AdBannerLoader banner;

    AddAdViewRunnable(AdBannerLoader banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        try {
            // A failed removal is printed, and a new view is still added.
            if (this.banner.adView != null) {
                this.banner.adContainer.removeView(this.banner.adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.banner.adView = new RelativeLayout(this.banner.activity);
        // AdSize2 holds dp; the params take pixel width, height, x and y in that order.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(NetworkUtils.dpToPx(this.banner.adSize.getWidth()), NetworkUtils.dpToPx(this.banner.adSize.getHeight()), NetworkUtils.dpToPx(this.banner.adSize.getMarginLeft()), NetworkUtils.dpToPx(this.banner.adSize.getMarginTop()));
        this.banner.adContainer.addView(this.banner.adView, params);
    }
}
