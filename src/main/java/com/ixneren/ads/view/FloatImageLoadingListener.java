package com.ixneren.ads.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading of the float view's ADX ad: a loaded image resets the retry backoff, a failed or
 * cancelled one schedules a retry.
 */
class FloatImageLoadingListener implements ImageLoadingListener {
    final AdvtisementFloatView floatView;

    FloatImageLoadingListener(AdvtisementFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        floatView.scheduleRetry();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        floatView.retryCount = 0;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        floatView.scheduleRetry();
    }
}
