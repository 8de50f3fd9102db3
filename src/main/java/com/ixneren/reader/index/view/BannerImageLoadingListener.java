/*
 * Completes carousel image loads. A finished bitmap is rounded by the owner, cached under its URI
 * and set on the pager ImageView tagged with that same URI. Start, failure and cancel events are
 * ignored.
 */
package com.ixneren.reader.index.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadingListener implements ImageLoadingListener {

    final BoardCarouselBannerView owner;

    BannerImageLoadingListener(BoardCarouselBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Nothing happens once the carousel is emptied, or for a missing URI or a null or recycled
        // bitmap.
        if (null == owner.displayItems || owner.displayItems.isEmpty() || TextUtils.isEmpty(imageUri) || null == bitmap || bitmap.isRecycled()) {
            return;
        }
        // If no view carries this URI tag any more, the bitmap is neither rounded nor cached.
        ImageView imageView = owner.viewPager.findViewWithTag(imageUri);
        if (null != imageView) {
            Bitmap roundBitmap = owner.roundCorners(bitmap);
            owner.imageCache.put(imageUri, roundBitmap);
            imageView.setImageBitmap(roundBitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
