/*
 * Tints the book detail header background from the palette generated for the cover, and stores the
 * chosen color on the activity as vibrantColor for other code to read.
 */
package com.ixneren.reader.ui;

import android.support.v7.graphics.Palette;

import java.util.Iterator;

class BookDetailPaletteListener implements Palette.PaletteAsyncListener {
    final BookDetailActivity.BookDetailAdapter.HeaderHolder.CoverPaletteLoader holder;

    BookDetailPaletteListener(BookDetailActivity.BookDetailAdapter.HeaderHolder.CoverPaletteLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onGenerated(Palette palette) {
        // Prefers the dark muted swatch; when the palette has none, the first entry of its swatch
        // list is used instead.
        Palette.Swatch mutedSwatch = palette.getDarkMutedSwatch();
        if (mutedSwatch == null) {
            Iterator<Palette.Swatch> it = palette.getSwatches().iterator();
            if (it.hasNext()) {
                mutedSwatch = it.next();
            }
        }
        // 图片没有可用的色板时不改背景色
        if (mutedSwatch == null) {
            return;
        }
        holder.parent.adapter.activity.vibrantColor = mutedSwatch.getRgb();
        holder.parent.backgroundView.setBackgroundColor(holder.parent.adapter.activity.vibrantColor);
    }
}
