/*
 * Tints an AdLoaderImageTarget's mask view with a colour from the generated palette, then sets the
 * source bitmap as the background of the ad image layout.
 */
package com.zalratec.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;

import sdk.ad.core.util.BitmapUtils;

class AdMaskPaletteListener implements Palette.PaletteAsyncListener {
    final AdLoaderImageTarget owner;
    final Bitmap sourceBitmap;

    AdMaskPaletteListener(AdLoaderImageTarget o, Bitmap bitmap) {
        owner = o;
        sourceBitmap = bitmap;
    }

    @Override
    public void onGenerated(Palette palette) {
        // The dark muted swatch is preferred, and otherwise the first entry of getSwatches() is
        // used. With no swatches at all, the mask keeps its current background.
        Palette.Swatch target = palette.getDarkMutedSwatch();
        if (target == null) {
            // fall back to the first swatch
            for (Palette.Swatch swatch : palette.getSwatches()) {
                target = swatch;
                break;
            }
        }
        if (target != null) {
            int color = target.getRgb();
            owner.viewMask.setBackgroundColor(color);
        }
        // The bitmap steps below run whether or not a swatch was found.
        AdLoaderImageTarget imageTarget = owner;
        BitmapUtils.process(sourceBitmap, imageTarget.outer.activity);
        imageTarget.rlAdImage.setBackground(new BitmapDrawable(sourceBitmap));
    }
}
