package com.ixneren.reader.util;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;

/**
 * A book cover needed by a group cover has loaded: it is kept in the image loader's disk cache,
 * where the group cover reads it (the load itself caches nothing), and group covers are drawn
 * again (shelf reload, 514).
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            ImageLoader.getInstance().getDiskCache().save(imageUri, loadedImage);
        } catch (IOException e) {
            return; // not kept: a redraw would only start the same load again
        }
        ShelfCoverBitmaps.clearCache();
        MessageCenter.sendMessage(Message.obtain(null, 514));
    }
}
