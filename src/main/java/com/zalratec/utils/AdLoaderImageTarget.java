package com.zalratec.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Cover image of a video feed ad: once loaded, its palette tints the ad's mask view and the image
 * becomes the background of the image area (AdMaskPaletteListener).
 */
class AdLoaderImageTarget extends SimpleTarget<Bitmap> {
    final AdLoader outer;
    final View viewMask;
    final RelativeLayout rlAdImage;

    AdLoaderImageTarget(AdLoader outer, View viewMask, RelativeLayout rlAdImage) {
        this.outer = outer;
        this.viewMask = viewMask;
        this.rlAdImage = rlAdImage;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Palette is limited to three colours, and clearFilters lets near-black and near-white
        // swatches count.
        Palette.from(resource).maximumColorCount(3).clearFilters().generate(new AdMaskPaletteListener(this, resource));
    }
}
