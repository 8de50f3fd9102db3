/*
 * Defers the holder's image load: running it calls loadImage with the image view captured at
 * construction.
 */
package com.ixneren.reader.ui;

import android.widget.ImageView;

class BookDetailImageLoadRunnable implements Runnable {
    final BookDetailActivity.BookCommentAdapterHost holder;
    final ImageView imageView;

    BookDetailImageLoadRunnable(BookDetailActivity.BookCommentAdapterHost holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        holder.loadImage(imageView);
    }
}
